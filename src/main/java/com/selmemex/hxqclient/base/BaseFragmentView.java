/*
 * Fragment views must supply lifecycle events plus showLoading and hideLoading hooks.
 */
package com.selmemex.hxqclient.base;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * <p>说明：Fragment MVP view
 */
public interface BaseFragmentView extends FragmentLifecycleProvider {

	void showLoading();

	void hideLoading();
}
