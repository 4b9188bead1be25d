package com.selmemex.hxqclient.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator that CommonLoadingView centres while a page loads.
 */
public class LoadingAnimation extends ProgressBar {

    public LoadingAnimation(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
