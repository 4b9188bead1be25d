package com.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission library's PermissionUtil (com.permission), written from the app's callers.
 * checkMutiPermission reports onFinish at once when every listed permission is granted. Otherwise it shows
 * a dialog (theme from style(), window animations from animStyle()) listing the missing ones by icon and
 * name; "下一步" makes the system request through a headless fragment of the FragmentActivity given to
 * create(), and its answer is reported per permission (onGuarantee / onDeny), then onFinish when all are
 * granted or onClose when some are not. Cancelling the dialog reports onClose.
 */
public class PermissionUtil {

    static final int REQUEST_CODE = 0x5e1;
    private static final String FRAGMENT_TAG = "com.permission.request";

    private final Context mContext;
    private List<PermissionItem> mItems = new ArrayList<>();
    private int mAnimStyle;
    private int mStyle;

    private PermissionUtil(Context context) {
        mContext = context;
    }

    public static PermissionUtil create(Context context) {
        return new PermissionUtil(context);
    }

    public PermissionUtil permissions(List<PermissionItem> items) {
        mItems = new ArrayList<>(items);
        return this;
    }

    public PermissionUtil animStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public PermissionUtil style(int style) {
        mStyle = style;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<Integer> missing = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            if (ContextCompat.checkSelfPermission(mContext, mItems.get(i).permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(i);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }

        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(dp(24), dp(8), dp(24), 0);
        for (int index : missing) {
            PermissionItem item = mItems.get(index);
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(6), 0, dp(6));
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(item.icon);
            row.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            TextView name = new TextView(mContext);
            name.setText(item.name);
            name.setPadding(dp(12), 0, 0, 0);
            row.addView(name);
            list.addView(row);
        }

        final boolean[] asked = {false};
        AlertDialog dialog = new AlertDialog.Builder(mContext, mStyle)
                .setTitle("需要开启以下权限")
                .setView(list)
                .setNegativeButton("取消", null)
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        asked[0] = true;
                        request(missing, callback);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (!asked[0]) {
                            callback.onClose();
                        }
                    }
                })
                .create();
        if (mAnimStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(mAnimStyle);
        }
        dialog.show();
    }

    private void request(List<Integer> missing, PermissionCallback callback) {
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.items = mItems;
        fragment.missing = missing;
        fragment.callback = callback;
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = mItems.get(missing.get(i)).permission;
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /** Receives the system's answer; it removes itself once the callback has been told. */
    public static class RequestFragment extends Fragment {
        List<PermissionItem> items;
        List<Integer> missing;
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null) {
                return;
            }
            boolean allGranted = grantResults.length == missing.size();
            for (int i = 0; i < missing.size(); i++) {
                String permission = items.get(missing.get(i)).permission;
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permission, missing.get(i));
                } else {
                    allGranted = false;
                    callback.onDeny(permission, missing.get(i));
                }
            }
            if (allGranted) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
    }
}
