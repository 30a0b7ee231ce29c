/*
 * Binds the ypay_view_payment_methods_selectable_item <merge> layout, which holds a content
 * container and two background layers. inflate merges the layout into the required parent and
 * binds against it, so the binding's root is the parent. bind requires all three ids and throws on
 * the first missing one, naming it by resource name.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayViewPaymentMethodsSelectableItemBinding implements ViewBinding {
  /**
   * The parent the <merge> layout was inflated into.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, like the other two fields, so the layout may use any view class for these
   * ids without a cast failing.
   */
  @NonNull
  public final View ypayInappItemContainer;

  @NonNull
  public final View ypayInappssBackgroundSelectionBorder;

  @NonNull
  public final View ypayInappssBackgroundView;

  private YpayViewPaymentMethodsSelectableItemBinding(@NonNull final View rootView,
      @NonNull final View ypayInappItemContainer,
      @NonNull final View ypayInappssBackgroundSelectionBorder,
      @NonNull final View ypayInappssBackgroundView) {
    this.rootView = rootView;
    this.ypayInappItemContainer = ypayInappItemContainer;
    this.ypayInappssBackgroundSelectionBorder = ypayInappssBackgroundSelectionBorder;
    this.ypayInappssBackgroundView = ypayInappssBackgroundView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewPaymentMethodsSelectableItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Rejects a null parent before inflating, since the merged children need a view group to be
    // added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately: the two-argument inflate with a non-null parent adds the merged
    // children to it.
    inflater.inflate(R.layout.ypay_view_payment_methods_selectable_item, parent);
    return YpayViewPaymentMethodsSelectableItemBinding.bind(parent);
  }

  @NonNull
  public static YpayViewPaymentMethodsSelectableItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the missing view.
      id = R.id.ypayInappItemContainer;
      final View ypayInappItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappItemContainer == null) {
        break missingId;
      }
      id = R.id.ypayInappssBackgroundSelectionBorder;
      final View ypayInappssBackgroundSelectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappssBackgroundSelectionBorder == null) {
        break missingId;
      }
      id = R.id.ypayInappssBackgroundView;
      final View ypayInappssBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappssBackgroundView == null) {
        break missingId;
      }
      return new YpayViewPaymentMethodsSelectableItemBinding(rootView, ypayInappItemContainer, ypayInappssBackgroundSelectionBorder, ypayInappssBackgroundView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
