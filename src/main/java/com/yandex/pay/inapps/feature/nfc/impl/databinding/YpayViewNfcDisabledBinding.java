/*
 * Binds the NFC-off state layout that the scan screen's binding embeds: bind looks up the one
 * button under the root and keeps both.
 */
package com.yandex.pay.inapps.feature.nfc.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.buttons.MainButton;
import com.yandex.pay.inapps.feature.nfc.impl.R;

/**
 * Holds the views of R.layout.ypay_view_nfc_disabled: NFC is off, with the button to its settings.
 */
public final class YpayViewNfcDisabledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButton ypayEnableButton;

  private YpayViewNfcDisabledBinding(@NonNull LinearLayout rootView,
      @NonNull MainButton ypayEnableButton) {
    this.rootView = rootView;
    this.ypayEnableButton = ypayEnableButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewNfcDisabledBinding bind(@NonNull View rootView) {
    // The lookup searches below this root only, so the id must sit inside the included layout.
    int id = R.id.ypayEnableButton;
    MainButton ypayEnableButton = ViewBindings.findChildViewById(rootView, id);
    // A missing button throws at bind time, naming the id.
    if (ypayEnableButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast fails.
    return new YpayViewNfcDisabledBinding((LinearLayout) rootView, ypayEnableButton);
  }
}
