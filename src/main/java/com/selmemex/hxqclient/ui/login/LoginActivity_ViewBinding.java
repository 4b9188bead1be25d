/*
 * Looks up eleven of LoginActivity's views, casting each to its declared type, and keeps the five
 * clickable ones in its own fields; every click goes through a debouncing listener to the
 * activity's single handler. unbind() clears the activity's fields first, then detaches and drops
 * the five listeners.
 */
package com.selmemex.hxqclient.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.ui.customview.LoginCustomImg;

/**
 * Binds LoginActivity's views by id and sends clicks on img_back, btn_verification,
 * img_is_agree, text_agreement and btn_login to onViewClicked(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These five fields exist only for unbind(), which still needs the views after the activity's
   * own fields are nulled.
   */
  private View imgBackView;

  private View btnVerificationView;

  private View imgIsAgreeView;

  private View textAgreementView;

  private View btnLoginView;

  /**
   * Activity form: binds against the window's decor view, so it must run after setContentView or
   * the lookups throw.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncer ignores a second tap that lands before the first tap's re-enable runs on the
    // main thread, which keeps a double tap from firing the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'mImgPhone'", ImageView.class);
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", EditText.class);
    target.mImgVerification = Utils.findRequiredViewAsType(source, R.id.img_verification, "field 'mImgVerification'", ImageView.class);
    target.mTextVerification = Utils.findRequiredViewAsType(source, R.id.text_verification, "field 'mTextVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'mBtnVerification' and method 'onViewClicked'");
    target.mBtnVerification = Utils.castView(view, R.id.btn_verification, "field 'mBtnVerification'", Button.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shares onViewClicked with the other four views; the handler has to branch on the View it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_is_agree, "field 'mImgIsAgree' and method 'onViewClicked'");
    // mImgIsAgree is cast to LoginCustomImg, so the layout must declare that view class at
    // img_is_agree or castView throws.
    target.mImgIsAgree = Utils.castView(view, R.id.img_is_agree, "field 'mImgIsAgree'", LoginCustomImg.class);
    imgIsAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextAgree = Utils.findRequiredViewAsType(source, R.id.text_agree, "field 'mTextAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_agreement, "field 'mTextAgreement' and method 'onViewClicked'");
    target.mTextAgreement = Utils.castView(view, R.id.text_agreement, "field 'mTextAgreement'", TextView.class);
    textAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If btn_login is missing, findRequiredView throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws, since target is nulled just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mImgLogo = null;
    target.mImgPhone = null;
    target.mTextPhone = null;
    target.mImgVerification = null;
    target.mTextVerification = null;
    target.mBtnVerification = null;
    target.mImgIsAgree = null;
    target.mTextAgree = null;
    target.mTextAgreement = null;
    target.mBtnLogin = null;

    // The listeners capture target, so they are removed after the fields to let the activity be
    // collected.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    imgIsAgreeView.setOnClickListener(null);
    imgIsAgreeView = null;
    textAgreementView.setOnClickListener(null);
    textAgreementView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
