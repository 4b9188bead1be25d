/*
 * Connects GuidePage2Fragment's button field to the btn_tiyan view found in the given root view;
 * unbind releases that reference.
 */
package com.selmemex.hxqclient.ui.guide;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmemex.hxqclient.R;

public final class GuidePage2Fragment_ViewBinding implements Unbinder {
  private GuidePage2Fragment target;

  @UiThread
  public GuidePage2Fragment_ViewBinding(GuidePage2Fragment target, View source) {
    this.target = target;

    target.btnTiYan = Utils.findRequiredViewAsType(source, R.id.btn_tiyan, "field 'btnTiYan'", Button.class);
  }

  @Override
  public void unbind() {
    GuidePage2Fragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTiYan = null;
  }
}
