package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush Android client's TagAliasCallback (cn.jpush.android.api; no registry serves it),
 * written from the app's callers.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
