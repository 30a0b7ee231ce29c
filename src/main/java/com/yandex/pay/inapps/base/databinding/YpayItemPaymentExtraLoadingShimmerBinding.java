/*
 * Binds the extra-payment loading placeholder. inflate builds
 * R.layout.ypay_item_payment_extra_loading_shimmer, and bind finds three placeholder views under
 * the root and returns them together with the root. The root is a ShimmerFrameLayout and fills two
 * slots, getRoot and ypayShimmerframelayout. A missing placeholder stops bind with a
 * NullPointerException naming its id.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.yandex.pay.inapps.base.R;

public final class YpayItemPaymentExtraLoadingShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as plain View, and likewise the other two placeholders. Only the presence of the id is
   * checked, not the view class.
   */
  @NonNull
  public final View ypayShimmerAddCard;

  @NonNull
  public final View ypayShimmerCards;

  @NonNull
  public final View ypayShimmerPlusCardView;

  /**
   * Same object as rootView. bind takes it by casting the root, because child lookups search
   * descendants only.
   */
  @NonNull
  public final ShimmerFrameLayout ypayShimmerframelayout;

  private YpayItemPaymentExtraLoadingShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View ypayShimmerAddCard, @NonNull View ypayShimmerCards,
      @NonNull View ypayShimmerPlusCardView, @NonNull ShimmerFrameLayout ypayShimmerframelayout) {
    this.rootView = rootView;
    this.ypayShimmerAddCard = ypayShimmerAddCard;
    this.ypayShimmerCards = ypayShimmerCards;
    this.ypayShimmerPlusCardView = ypayShimmerPlusCardView;
    this.ypayShimmerframelayout = ypayShimmerframelayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemPaymentExtraLoadingShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemPaymentExtraLoadingShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ypay_item_payment_extra_loading_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemPaymentExtraLoadingShimmerBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // Lookups run add card, cards, then plus card view. The first absent one decides which id
    // appears in the message.
    missingId: {
      id = R.id.ypay_shimmer_add_card;
      View ypayShimmerAddCard = ViewBindings.findChildViewById(rootView, id);
      if (ypayShimmerAddCard == null) {
        break missingId;
      }

      id = R.id.ypay_shimmer_cards;
      View ypayShimmerCards = ViewBindings.findChildViewById(rootView, id);
      if (ypayShimmerCards == null) {
        break missingId;
      }

      id = R.id.ypay_shimmer_plus_card_view;
      View ypayShimmerPlusCardView = ViewBindings.findChildViewById(rootView, id);
      if (ypayShimmerPlusCardView == null) {
        break missingId;
      }

      // This cast and the one in the constructor call both need the root to be a
      // ShimmerFrameLayout. Another type fails with ClassCastException, but only after all three
      // lookups pass.
      ShimmerFrameLayout ypayShimmerframelayout = (ShimmerFrameLayout) rootView;

      return new YpayItemPaymentExtraLoadingShimmerBinding((ShimmerFrameLayout) rootView,
          ypayShimmerAddCard, ypayShimmerCards, ypayShimmerPlusCardView, ypayShimmerframelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
