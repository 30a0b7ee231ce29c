/*
 * Binds the ypay_payment_methods_carousel <merge> layout, whose only referenced view is a
 * RecyclerView. inflate merges the layout into the required parent and binds against that parent,
 * so getRoot is the parent itself.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayPaymentMethodsCarouselBinding implements ViewBinding {
  /**
   * The parent the <merge> layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private YpayPaymentMethodsCarouselBinding(@NonNull final View rootView,
      @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayPaymentMethodsCarouselBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // A merge layout needs a parent, and @NonNull is not checked at run time, so null is rejected
    // here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ypay_payment_methods_carousel, parent);
    // Lookups then search parent's children in order, so an earlier view in parent with the same
    // id would be found first.
    return YpayPaymentMethodsCarouselBinding.bind(parent);
  }

  @NonNull
  public static YpayPaymentMethodsCarouselBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new YpayPaymentMethodsCarouselBinding(rootView, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing id by resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
