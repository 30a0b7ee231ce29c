/*
 * Binds the merchant title item. inflate builds R.layout.ypay_item_merchant_title, and bind wraps
 * the ConstraintLayout root, which also serves as ypayContainerMerchantName, together with its one
 * required child, ypay_total. bind throws a NullPointerException naming ypay_total if that child
 * is absent.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

public final class YpayItemMerchantTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, obtained in bind by cast rather than by child lookup.
   */
  @NonNull
  public final ConstraintLayout ypayContainerMerchantName;

  @NonNull
  public final TextView ypayTotal;

  private YpayItemMerchantTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ypayContainerMerchantName, @NonNull TextView ypayTotal) {
    this.rootView = rootView;
    this.ypayContainerMerchantName = ypayContainerMerchantName;
    this.ypayTotal = ypayTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemMerchantTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemMerchantTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ypay_item_merchant_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemMerchantTitleBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before the ypay_total check is reached.
    ConstraintLayout ypayContainerMerchantName = (ConstraintLayout) rootView;

    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // The contact list header binding uses the same id name. Each binding resolves it only among
      // the descendants of its own root.
      id = R.id.ypay_total;
      TextView ypayTotal = ViewBindings.findChildViewById(rootView, id);
      if (ypayTotal == null) {
        break missingId;
      }

      return new YpayItemMerchantTitleBinding((ConstraintLayout) rootView,
          ypayContainerMerchantName, ypayTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
