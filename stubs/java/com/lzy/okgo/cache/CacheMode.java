// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode (the real library is not served here).
// Only the mode the app uses; this stand-in keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network. */
    NO_CACHE
}
