/*
 * Connects MineFragment to the views in its layout and sends taps on its clickable views to the
 * fragment. The constructor looks up every id under the given source view, stores each result in a
 * field of the fragment, and gives the clickable views a debounced listener. Those listeners all
 * forward to the fragment's single onViewClicked method. The binding keeps its own references to
 * the thirteen clickable views so that unbind, which must run at most once, can detach their
 * listeners after it has cleared the fragment's fields.
 */
package com.selmemex.hxqclient.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment from the constructor until unbind; unbind sets it to null and
     * treats a null value as proof that the bindings were already cleared.
     */
    private MineFragment target;

    /**
     * These View fields exist only for views that get a click listener; views that are only read
     * are not kept here, because unbind has nothing to detach from them.
     */
    private View imgUserView;
    private View textUserNameView;
    private View imgMineSetView;
    private View layoutIndentView;
    private View layoutCollectView;
    private View layoutRecordView;
    private View layoutShareFriendView;
    private View layoutBindingView;
    private View layoutGuideView;
    private View layoutAirlinesView;
    private View layoutFiveStarView;
    private View layoutWalletView;
    private View layoutAccountBalanceView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // mTextTop takes no clicks, so a single findRequiredViewAsType call finds and casts it and
        // no View reference is kept for unbind.
        target.mTextTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'mTextTop'", TextView.class);
        View view;
        // For clickable views, the lookup and the cast are two steps so that the uncast View can
        // be stored and given a listener; castView then checks that it really is an ImageView.
        view = Utils.findRequiredView(source, R.id.img_user, "field 'mImgUser' and method 'onViewClicked'");
        target.mImgUser = Utils.castView(view, R.id.img_user, "field 'mImgUser'", ImageView.class);
        imgUserView = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first one's
        // handling is reset, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same method with the tapped view,
                // so onViewClicked has to tell the thirteen sources apart from that view argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName' and method 'onViewClicked'");
        target.mTextUserName = Utils.castView(view, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
        textUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_mine_set, "field 'mImgMineSet' and method 'onViewClicked'");
        target.mImgMineSet = Utils.castView(view, R.id.img_mine_set, "field 'mImgMineSet'", ImageView.class);
        imgMineSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The icon is bound only as a field; taps are taken by the enclosing layout_indent row
        // bound on the next lines.
        target.mImgIndent = Utils.findRequiredViewAsType(source, R.id.img_indent, "field 'mImgIndent'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_indent, "field 'mLayoutIndent' and method 'onViewClicked'");
        target.mLayoutIndent = Utils.castView(view, R.id.layout_indent, "field 'mLayoutIndent'", LinearLayout.class);
        layoutIndentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_collect, "field 'mLayoutCollect' and method 'onViewClicked'");
        target.mLayoutCollect = Utils.castView(view, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
        layoutCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_record, "field 'mLayoutRecord' and method 'onViewClicked'");
        target.mLayoutRecord = Utils.castView(view, R.id.layout_record, "field 'mLayoutRecord'", LinearLayout.class);
        layoutRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields have no "m" prefix, unlike the ones above, but they are bound the same way:
        // the image is read-only and the row layout is clickable.
        target.imgShareFriend = Utils.findRequiredViewAsType(source, R.id.img_share_friend, "field 'imgShareFriend'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_share_friend, "field 'layoutShareFriend' and method 'onViewClicked'");
        target.layoutShareFriend = Utils.castView(view, R.id.layout_share_friend, "field 'layoutShareFriend'", LinearLayout.class);
        layoutShareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgBinding = Utils.findRequiredViewAsType(source, R.id.img_binding, "field 'imgBinding'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_binding, "field 'layoutBinding' and method 'onViewClicked'");
        target.layoutBinding = Utils.castView(view, R.id.layout_binding, "field 'layoutBinding'", LinearLayout.class);
        layoutBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgGuide = Utils.findRequiredViewAsType(source, R.id.img_guide, "field 'imgGuide'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_guide, "field 'layoutGuide' and method 'onViewClicked'");
        target.layoutGuide = Utils.castView(view, R.id.layout_guide, "field 'layoutGuide'", LinearLayout.class);
        layoutGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgAirlines = Utils.findRequiredViewAsType(source, R.id.img_airlines, "field 'imgAirlines'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_airlines, "field 'layoutAirlines' and method 'onViewClicked'");
        target.layoutAirlines = Utils.castView(view, R.id.layout_airlines, "field 'layoutAirlines'", LinearLayout.class);
        layoutAirlinesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgFiveStar = Utils.findRequiredViewAsType(source, R.id.img_five_star, "field 'imgFiveStar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_five_star, "field 'layoutFiveStar' and method 'onViewClicked'");
        target.layoutFiveStar = Utils.castView(view, R.id.layout_five_star, "field 'layoutFiveStar'", LinearLayout.class);
        layoutFiveStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mine_text is a read-only TextView with no listener; it sits just before the wallet row.
        target.mine_text = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mine_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_wallet, "field 'layoutWallet' and method 'onViewClicked'");
        target.layoutWallet = Utils.castView(view, R.id.layout_wallet, "field 'layoutWallet'", LinearLayout.class);
        layoutWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The account balance row has no paired image field, so only the clickable LinearLayout is
        // bound.
        view = Utils.findRequiredView(source, R.id.layout_account_balance, "field 'layoutAccountBalance' and method 'onViewClicked'");
        target.layoutAccountBalance = Utils.castView(view, R.id.layout_account_balance, "field 'layoutAccountBalance'", LinearLayout.class);
        layoutAccountBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call super so the fragment's fields and listeners are
     * still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call, or a call after a failed unbind, throws instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the work starts, so even if a later step throws, another
        // call fails at the check above.
        this.target = null;
        // Setting the fragment's view fields to null lets the old view tree be released even
        // though the fragment object stays alive.
        target.mTextTop = null;
        target.mImgUser = null;
        target.mTextUserName = null;
        target.mImgMineSet = null;
        target.mImgIndent = null;
        target.mLayoutIndent = null;
        target.mImgCollect = null;
        target.mLayoutCollect = null;
        target.mImgRecord = null;
        target.mLayoutRecord = null;
        target.imgShareFriend = null;
        target.layoutShareFriend = null;
        target.imgBinding = null;
        target.layoutBinding = null;
        target.imgGuide = null;
        target.layoutGuide = null;
        target.imgAirlines = null;
        target.layoutAirlines = null;
        target.imgFiveStar = null;
        target.layoutFiveStar = null;
        target.mine_text = null;
        target.layoutWallet = null;
        target.layoutAccountBalance = null;
        // Each anonymous listener captures the fragment, so its listener is removed before the
        // reference is dropped; otherwise the view would keep the fragment reachable.
        imgUserView.setOnClickListener(null);
        imgUserView = null;
        textUserNameView.setOnClickListener(null);
        textUserNameView = null;
        imgMineSetView.setOnClickListener(null);
        imgMineSetView = null;
        layoutIndentView.setOnClickListener(null);
        layoutIndentView = null;
        layoutCollectView.setOnClickListener(null);
        layoutCollectView = null;
        layoutRecordView.setOnClickListener(null);
        layoutRecordView = null;
        layoutShareFriendView.setOnClickListener(null);
        layoutShareFriendView = null;
        layoutBindingView.setOnClickListener(null);
        layoutBindingView = null;
        layoutGuideView.setOnClickListener(null);
        layoutGuideView = null;
        layoutAirlinesView.setOnClickListener(null);
        layoutAirlinesView = null;
        layoutFiveStarView.setOnClickListener(null);
        layoutFiveStarView = null;
        layoutWalletView.setOnClickListener(null);
        layoutWalletView = null;
        layoutAccountBalanceView.setOnClickListener(null);
        layoutAccountBalanceView = null;
    }
}
