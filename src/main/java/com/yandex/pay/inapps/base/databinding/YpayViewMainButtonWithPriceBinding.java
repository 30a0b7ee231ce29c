/*
 * Binds the price and title TextViews of a layout that is inflated into a parent supplied by the
 * caller. Here the parent itself becomes the root, so getRoot returns that container rather than a
 * view created by inflation.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

//region Generated code

public final class YpayViewMainButtonWithPriceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private YpayViewMainButtonWithPriceBinding(@NonNull final View rootView,
      @NonNull final TextView price, @NonNull final TextView title) {
    this.rootView = rootView;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewMainButtonWithPriceBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", even though
    // the parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind runs on parent and
    // its lookups search parent's descendants.
    inflater.inflate(R.layout.ypay_view_main_button_with_price, parent);
    return YpayViewMainButtonWithPriceBinding.bind(parent);
  }

  @NonNull
  public static YpayViewMainButtonWithPriceBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.price;
      final TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Unlike the other bindings, rootView is not cast and stays a plain View.
      return new YpayViewMainButtonWithPriceBinding(rootView, price, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
