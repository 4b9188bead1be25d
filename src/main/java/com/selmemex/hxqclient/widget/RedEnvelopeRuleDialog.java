/*
 * Builds and shows a dialog with a rule text passed at construction. showDialog creates a new
 * Dialog on each call, stores it in createdDialog, fills the text view and wires the close icon to
 * dismiss it.
 */
package com.selmemex.hxqclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmemex.hxqclient.App;
import com.selmemex.hxqclient.R;

public class RedEnvelopeRuleDialog {
    private Context context;
    private String mContent;

    Dialog createdDialog;

    TextView mTvContent;
    ImageView closeBtn;

    public RedEnvelopeRuleDialog(Context context, String content) {
        this.context = context;
        this.mContent = content;
    }


    /**
     * Returns the dialog already shown, so callers can dismiss it themselves.
     */
    public Dialog showDialog(final OnDialogListener listener) {
        createdDialog = new Dialog(context, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_red_envelope_rule, null);
        mTvContent = (TextView) dialogView.findViewById(R.id.tv_content);
        closeBtn = (ImageView) dialogView.findViewById(R.id.iv_close_btn);
        dialogView.findViewById(R.id.iv_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createdDialog.dismiss();
            }
        });
        mTvContent.setText(mContent);
        createdDialog.setContentView(dialogView);
        WindowManager.LayoutParams lp= createdDialog.getWindow().getAttributes();
        // Width is 70 percent of the app's screen width, truncated: a 1080 px screen gives 756 px.
        lp.width= (int) (App.getInstance().getScreenWidth()*0.7);
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        createdDialog.getWindow().setAttributes(lp);
        // Touches outside the dialog do not cancel it; the close icon dismisses it.
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.show();
        return createdDialog;
    }


    public interface OnDialogListener {
        void onResult(Dialog dialog);
    }
}
