/*
 * Binds the views of the ypay_item_cashback_paycard_info <merge> layout, which has no root of its
 * own. inflate adds the layout's children straight into the given parent and then binds against
 * that parent, so getRoot returns the caller's view group, not a view from the layout. bind then
 * resolves six children by id in order and throws on the first one missing, naming it.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayItemCashbackPaycardInfoBinding implements ViewBinding {
  /**
   * The parent the <merge> layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView limitInfo;

  @NonNull
  public final TextView yPayAccruedPointsTitle;

  @NonNull
  public final TextView yPayAccruedPointsTitle2;

  @NonNull
  public final LinearLayout yPayCashbackLinearLayoutHeader2;

  /**
   * Typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View ypayCashbackLimitBox;

  @NonNull
  public final View ypaySeparator;

  private YpayItemCashbackPaycardInfoBinding(@NonNull final View rootView,
      @NonNull final TextView limitInfo,
      @NonNull final TextView yPayAccruedPointsTitle,
      @NonNull final TextView yPayAccruedPointsTitle2,
      @NonNull final LinearLayout yPayCashbackLinearLayoutHeader2,
      @NonNull final View ypayCashbackLimitBox,
      @NonNull final View ypaySeparator) {
    this.rootView = rootView;
    this.limitInfo = limitInfo;
    this.yPayAccruedPointsTitle = yPayAccruedPointsTitle;
    this.yPayAccruedPointsTitle2 = yPayAccruedPointsTitle2;
    this.yPayCashbackLinearLayoutHeader2 = yPayCashbackLinearLayoutHeader2;
    this.ypayCashbackLimitBox = ypayCashbackLimitBox;
    this.ypaySeparator = ypaySeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemCashbackPaycardInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The annotation alone does not stop a null at run time; a merge layout cannot be inflated
    // without a parent, so null is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires; its children
    // become direct children of parent.
    inflater.inflate(R.layout.ypay_item_cashback_paycard_info, parent);
    // Binding against parent means lookups search all of parent's children in order, so a view
    // with the same id already in parent would be found before the merged one.
    return YpayItemCashbackPaycardInfoBinding.bind(parent);
  }

  @NonNull
  public static YpayItemCashbackPaycardInfoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the first id not found.
      id = R.id.limitInfo;
      final TextView limitInfo = ViewBindings.findChildViewById(rootView, id);
      if (limitInfo == null) {
        break missingId;
      }
      id = R.id.yPayAccruedPointsTitle;
      final TextView yPayAccruedPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (yPayAccruedPointsTitle == null) {
        break missingId;
      }
      id = R.id.yPayAccruedPointsTitle2;
      final TextView yPayAccruedPointsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (yPayAccruedPointsTitle2 == null) {
        break missingId;
      }
      id = R.id.yPayCashbackLinearLayoutHeader2;
      final LinearLayout yPayCashbackLinearLayoutHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (yPayCashbackLinearLayoutHeader2 == null) {
        break missingId;
      }
      id = R.id.ypayCashbackLimitBox;
      final View ypayCashbackLimitBox = ViewBindings.findChildViewById(rootView, id);
      if (ypayCashbackLimitBox == null) {
        break missingId;
      }
      id = R.id.ypaySeparator;
      final View ypaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (ypaySeparator == null) {
        break missingId;
      }
      // No cast: rootView stays a plain View, since it is whatever view bind was given.
      return new YpayItemCashbackPaycardInfoBinding(rootView, limitInfo, yPayAccruedPointsTitle, yPayAccruedPointsTitle2, yPayCashbackLinearLayoutHeader2, ypayCashbackLimitBox, ypaySeparator);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
