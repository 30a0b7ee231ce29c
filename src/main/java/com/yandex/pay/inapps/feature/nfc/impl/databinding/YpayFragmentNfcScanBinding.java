/*
 * Binds the NFC scan screen's layout to typed fields in one pass. bind looks up the back button,
 * the manual-entry text and the three state containers by id, wraps each container in its own
 * binding, and hands everything to the private constructor. The pass stops at the first missing
 * view and throws, so a layout lacking any of these ids fails when bound, not later when a field
 * is used.
 */
package com.yandex.pay.inapps.feature.nfc.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.feature.nfc.impl.R;

/**
 * Holds the views of R.layout.ypay_fragment_nfc_scan; the three states are included layouts.
 */
public final class YpayFragmentNfcScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackButtonView ypayBackButton;

  @NonNull
  public final YpayViewNfcDisabledBinding ypayDisabledLayout;

  @NonNull
  public final YpayViewNfcEnabledBinding ypayEnabledLayout;

  @NonNull
  public final TextView ypayEnterManually;

  @NonNull
  public final YpayViewNfcNotSupportedBinding ypayNotSupportLayout;

  /**
   * Private, so every instance comes from bind with all fields non-null.
   */
  private YpayFragmentNfcScanBinding(@NonNull LinearLayout rootView,
      @NonNull BackButtonView ypayBackButton, @NonNull YpayViewNfcDisabledBinding ypayDisabledLayout,
      @NonNull YpayViewNfcEnabledBinding ypayEnabledLayout, @NonNull TextView ypayEnterManually,
      @NonNull YpayViewNfcNotSupportedBinding ypayNotSupportLayout) {
    this.rootView = rootView;
    this.ypayBackButton = ypayBackButton;
    this.ypayDisabledLayout = ypayDisabledLayout;
    this.ypayEnabledLayout = ypayEnabledLayout;
    this.ypayEnterManually = ypayEnterManually;
    this.ypayNotSupportLayout = ypayNotSupportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentNfcScanBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the throw after the block can name the one that
    // was missing.
    int id;
    // Any break jumps past the return to the throw; only a complete lookup reaches the
    // constructor.
    missingId: {
      id = R.id.ypayBackButton;
      BackButtonView ypayBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayBackButton == null) {
        break missingId;
      }

      id = R.id.ypayDisabledLayout;
      View ypayDisabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypayDisabledLayout == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws from inside this pass if one is
      // missing.
      YpayViewNfcDisabledBinding binding_ypayDisabledLayout = YpayViewNfcDisabledBinding.bind(ypayDisabledLayout);

      id = R.id.ypayEnabledLayout;
      View ypayEnabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypayEnabledLayout == null) {
        break missingId;
      }
      YpayViewNfcEnabledBinding binding_ypayEnabledLayout = YpayViewNfcEnabledBinding.bind(ypayEnabledLayout);

      id = R.id.ypayEnterManually;
      TextView ypayEnterManually = ViewBindings.findChildViewById(rootView, id);
      if (ypayEnterManually == null) {
        break missingId;
      }

      id = R.id.ypayNotSupportLayout;
      View ypayNotSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypayNotSupportLayout == null) {
        break missingId;
      }
      YpayViewNfcNotSupportedBinding binding_ypayNotSupportLayout = YpayViewNfcNotSupportedBinding.bind(ypayNotSupportLayout);

      // The root must be a LinearLayout; any other view type fails this cast.
      return new YpayFragmentNfcScanBinding((LinearLayout) rootView, ypayBackButton,
          binding_ypayDisabledLayout, binding_ypayEnabledLayout, ypayEnterManually,
          binding_ypayNotSupportLayout);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
