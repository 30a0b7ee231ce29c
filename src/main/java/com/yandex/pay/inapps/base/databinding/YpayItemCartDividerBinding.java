/*
 * Wraps the cart divider layout, which has no child views with ids, so the binding holds only its
 * root view.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.pay.inapps.base.R;

public final class YpayItemCartDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private YpayItemCartDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemCartDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemCartDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ypay_item_cart_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup or cast happens here, so any View is accepted as the root. Only a null root is
   * refused, with a NullPointerException whose message is rootView.
   */
  @NonNull
  public static YpayItemCartDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new YpayItemCartDividerBinding(rootView);
  }
}
