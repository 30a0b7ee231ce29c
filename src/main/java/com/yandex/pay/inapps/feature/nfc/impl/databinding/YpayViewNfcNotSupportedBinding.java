/*
 * Wraps the not-supported state layout, a single text view, without any child lookups.
 */
package com.yandex.pay.inapps.feature.nfc.impl.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds R.layout.ypay_view_nfc_not_supported, whose root is its only view.
 */
public final class YpayViewNfcNotSupportedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private YpayViewNfcNotSupportedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewNfcNotSupportedBinding bind(@NonNull View rootView) {
    // Only casts: a root that is not a TextView throws ClassCastException here, and nothing else
    // is checked.
    return new YpayViewNfcNotSupportedBinding((TextView) rootView);
  }
}
