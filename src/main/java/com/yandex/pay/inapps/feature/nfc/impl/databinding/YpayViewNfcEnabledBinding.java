/*
 * Binds the NFC-on state layout that the scan screen's binding embeds: bind finds the progress
 * image below the root and keeps both, failing at once if it is absent.
 */
package com.yandex.pay.inapps.feature.nfc.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.feature.nfc.impl.R;

/**
 * Holds the views of R.layout.ypay_view_nfc_enabled: the spinner while the reader waits for a card.
 */
public final class YpayViewNfcEnabledBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ypayProgressImage;

  private YpayViewNfcEnabledBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ypayProgressImage) {
    this.rootView = rootView;
    this.ypayProgressImage = ypayProgressImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewNfcEnabledBinding bind(@NonNull View rootView) {
    int id = R.id.ypayProgressImage;
    ImageView ypayProgressImage = ViewBindings.findChildViewById(rootView, id);
    // Throws with the id's resource name rather than returning a binding with a null field.
    if (ypayProgressImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, unlike the LinearLayout roots of the other state layouts, or
    // the cast fails.
    return new YpayViewNfcEnabledBinding((FrameLayout) rootView, ypayProgressImage);
  }
}
