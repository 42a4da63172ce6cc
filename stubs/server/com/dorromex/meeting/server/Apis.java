// Part of the server replacement (stubs/server), the stand-in for the app's backend; see StubServer.java.
package com.dorromex.meeting.server;

/** Registers every endpoint group with the server. */
final class Apis {

    private Apis() {
    }

    static void registerAll(StubServer s) {
        AccountApi.register(s);
        HomeApi.register(s);
        MineApi.register(s);
        PublishApi.register(s);
        OrderApi.register(s);
    }
}
