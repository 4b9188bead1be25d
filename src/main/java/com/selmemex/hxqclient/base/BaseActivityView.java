/*
 * Marker for activity views that adds lifecycle-provider methods; BaseActivity creates presenters
 * only for implementers.
 */
package com.selmemex.hxqclient.base;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

public interface BaseActivityView extends ActivityLifecycleProvider {
}
