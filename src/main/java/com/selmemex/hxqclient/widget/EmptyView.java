/*
 * A bare RelativeLayout subclass with the code and XML-inflation constructors; it adds no
 * behaviour of its own.
 */
package com.selmemex.hxqclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Empty-state view type that CommonLoadingView declares.
 */
public class EmptyView extends RelativeLayout {

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
