/*
 * An ImageView that works as a two-state toggle: a boolean flag chooses between two icons, and
 * changeSwitchStatus flips the flag and redraws through the same setter.
 */
package com.selmemex.hxqclient.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selmemex.hxqclient.R;

@SuppressLint("AppCompatCustomView")
public class LoginCustomImg extends ImageView {
    /**
     * Starts as true, but no icon is set from it until setSwitchStatus or changeSwitchStatus runs,
     * so the first image shown comes from the layout.
     */
    private boolean switchStatus = true;

    public LoginCustomImg(Context context) {
        super(context);
    }

    public LoginCustomImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginCustomImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginCustomImg(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Stores the flag first so getSwitchStatus matches the icon, then shows login_icon_ty for true
     * and login_icon_ty_normal for false.
     */
    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
        if (switchStatus) {
            setImageResource(R.mipmap.login_icon_ty);
        } else {
            setImageResource(R.drawable.login_icon_ty_normal);
        }
    }

    /**
     * Going through the setter keeps the flag and the icon in step; starting from true, one call
     * shows the normal icon and a second call restores login_icon_ty.
     */
    public void changeSwitchStatus() {
        setSwitchStatus(!switchStatus);
    }

}
