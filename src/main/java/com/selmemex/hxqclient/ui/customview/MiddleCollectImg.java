/*
 * An ImageView used as a collect toggle: a boolean flag chooses between the selected and
 * unselected collect icons, and changeSwitchStatus flips the flag through the same setter that
 * redraws.
 */
package com.selmemex.hxqclient.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selmemex.hxqclient.R;

/**
 * @Description: 收藏
 */
@SuppressLint("AppCompatCustomView")
public class MiddleCollectImg extends ImageView {
    /**
     * Starts as true without setting an icon, so the first image shown comes from the layout until
     * the setter runs.
     */
    private boolean switchStatus = true;

    public MiddleCollectImg(Context context) {
        super(context);
    }

    public MiddleCollectImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleCollectImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MiddleCollectImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    /**
     * The flag is stored before the icon changes, so callers reading getSwitchStatus see the state
     * that collect_selected_icon (true) or collect_icon (false) shows.
     */
    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        if (switchStatus) {
            setImageResource(R.mipmap.collect_selected_icon);
        } else {
            setImageResource(R.mipmap.collect_icon);
        }
    }

    /**
     * Starting from true, one call shows collect_icon and another shows collect_selected_icon
     * again.
     */
    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }
}
