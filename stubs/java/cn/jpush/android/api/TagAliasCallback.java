// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api): the outcome of setAlias. Own code, written
// from the app's caller (MainActivity).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
