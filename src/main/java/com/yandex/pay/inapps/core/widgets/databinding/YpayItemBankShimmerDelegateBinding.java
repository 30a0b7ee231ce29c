/*
 * Wraps the root of the ypay_item_bank_shimmer_delegate layout, which has no views referenced by
 * id, so bind only checks for null and stores the root as a plain View.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayItemBankShimmerDelegateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private YpayItemBankShimmerDelegateBinding(@NonNull final View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemBankShimmerDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemBankShimmerDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached; attachToParent true then adds it to parent, which must be non-null.
    final View root = inflater.inflate(R.layout.ypay_item_bank_shimmer_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayItemBankShimmerDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayItemBankShimmerDelegateBinding bind(@NonNull final View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No cast: the root may be any View class.
    return new YpayItemBankShimmerDelegateBinding(rootView);
  }
}

//endregion
