/*
 * Binds the cart screen's layout to typed fields so callers never look views up by id themselves.
 * inflate builds the view tree from the cart layout resource, adds it to a parent if asked, and
 * passes the root to bind. bind finds each required child in the order the fields are declared,
 * and it builds the holder only when every child exists. The summary area is kept as its own
 * nested binding rather than as a plain view. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so callers get either a fully populated binding
 * or nothing.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

public final class YpayFragmentCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackButtonView ypayCartBackButton;

  @NonNull
  public final ConstraintLayout ypayCartHeaderConstraintLayout;

  @NonNull
  public final MainButton ypayCartMainButton;

  @NonNull
  public final RecyclerView ypayCartRecyclerData;

  @NonNull
  public final NestedScrollView ypayCartScrollView;

  @NonNull
  public final YpayItemCartTotalAmountBinding ypayCartSummary;

  @NonNull
  public final View ypayCartSummaryDivider;

  @NonNull
  public final TextView ypayTextviewMerchantInfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * that check is what backs the NonNull marks on the public fields.
   */
  private YpayFragmentCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackButtonView ypayCartBackButton,
      @NonNull ConstraintLayout ypayCartHeaderConstraintLayout, @NonNull MainButton ypayCartMainButton,
      @NonNull RecyclerView ypayCartRecyclerData, @NonNull NestedScrollView ypayCartScrollView,
      @NonNull YpayItemCartTotalAmountBinding ypayCartSummary,
      @NonNull View ypayCartSummaryDivider, @NonNull TextView ypayTextviewMerchantInfo) {
    this.rootView = rootView;
    this.ypayCartBackButton = ypayCartBackButton;
    this.ypayCartHeaderConstraintLayout = ypayCartHeaderConstraintLayout;
    this.ypayCartMainButton = ypayCartMainButton;
    this.ypayCartRecyclerData = ypayCartRecyclerData;
    this.ypayCartScrollView = ypayCartScrollView;
    this.ypayCartSummary = ypayCartSummary;
    this.ypayCartSummaryDivider = ypayCartSummaryDivider;
    this.ypayTextviewMerchantInfo = ypayTextviewMerchantInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root; passing true would make it
    // return the parent instead. The parent still supplies layout params, and attaching is done by
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ypay_fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a break leaves the labeled block, id still
    // names the view that failed. The label and the later String can share the name missingId
    // because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.ypay_cart_back_button;
      BackButtonView ypayCartBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartBackButton == null) {
        break missingId;
      }

      id = R.id.ypay_cart_header_constraint_layout;
      ConstraintLayout ypayCartHeaderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.ypay_cart_main_button;
      MainButton ypayCartMainButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartMainButton == null) {
        break missingId;
      }

      id = R.id.ypay_cart_recycler_data;
      RecyclerView ypayCartRecyclerData = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartRecyclerData == null) {
        break missingId;
      }

      id = R.id.ypay_cart_scroll_view;
      NestedScrollView ypayCartScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartScrollView == null) {
        break missingId;
      }

      id = R.id.ypay_cart_summary;
      View ypayCartSummary = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartSummary == null) {
        break missingId;
      }
      // Built as soon as the summary view is found, before the divider and merchant-info lookups,
      // so any checks the nested binding makes run ahead of those two.
      YpayItemCartTotalAmountBinding binding_ypayCartSummary = YpayItemCartTotalAmountBinding.bind(ypayCartSummary);

      id = R.id.ypayCartSummaryDivider;
      View ypayCartSummaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (ypayCartSummaryDivider == null) {
        break missingId;
      }

      id = R.id.ypay_textview_merchant_info;
      TextView ypayTextviewMerchantInfo = ViewBindings.findChildViewById(rootView, id);
      if (ypayTextviewMerchantInfo == null) {
        break missingId;
      }

      return new YpayFragmentCartBinding((ConstraintLayout) rootView, ypayCartBackButton,
          ypayCartHeaderConstraintLayout, ypayCartMainButton, ypayCartRecyclerData,
          ypayCartScrollView, binding_ypayCartSummary, ypayCartSummaryDivider,
          ypayTextviewMerchantInfo);
    }
    // getResourceName gives the id in package:type/entry form. If both the back button and the
    // merchant text were absent, only the back button's name would appear, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
