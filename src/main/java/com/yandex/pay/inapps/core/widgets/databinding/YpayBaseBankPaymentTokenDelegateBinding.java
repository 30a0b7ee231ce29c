/*
 * Gives typed access to the views of the ypay_base_bank_payment_token_delegate layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind looks up the five required
 * children by id in a fixed order and builds the binding only when all are found, so every public
 * field is non-null on a returned instance; otherwise it throws, naming the first missing id.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayBaseBankPaymentTokenDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ypaySbpTokenBadgeCashback;

  @NonNull
  public final ImageView ypaySbpTokenLogo;

  @NonNull
  public final ImageView ypaySbpTokenRadioAccessory;

  @NonNull
  public final TextView ypaySbpTokenSubtitle;

  @NonNull
  public final TextView ypaySbpTokenTitle;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private YpayBaseBankPaymentTokenDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView ypaySbpTokenBadgeCashback,
      @NonNull final ImageView ypaySbpTokenLogo,
      @NonNull final ImageView ypaySbpTokenRadioAccessory,
      @NonNull final TextView ypaySbpTokenSubtitle,
      @NonNull final TextView ypaySbpTokenTitle) {
    this.rootView = rootView;
    this.ypaySbpTokenBadgeCashback = ypaySbpTokenBadgeCashback;
    this.ypaySbpTokenLogo = ypaySbpTokenLogo;
    this.ypaySbpTokenRadioAccessory = ypaySbpTokenRadioAccessory;
    this.ypaySbpTokenSubtitle = ypaySbpTokenSubtitle;
    this.ypaySbpTokenTitle = ypaySbpTokenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayBaseBankPaymentTokenDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have nothing to match, so the caller supplies
    // layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayBaseBankPaymentTokenDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so this returns the layout's root rather than parent; passing
    // parent still builds the root's layout params for it. attachToParent true needs a non-null
    // parent, since addView is called on it.
    final View root = inflater.inflate(R.layout.ypay_base_bank_payment_token_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayBaseBankPaymentTokenDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayBaseBankPaymentTokenDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the first id not found.
      id = R.id.ypaySbpTokenBadgeCashback;
      final TextView ypaySbpTokenBadgeCashback = ViewBindings.findChildViewById(rootView, id);
      if (ypaySbpTokenBadgeCashback == null) {
        break missingId;
      }
      id = R.id.ypaySbpTokenLogo;
      final ImageView ypaySbpTokenLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypaySbpTokenLogo == null) {
        break missingId;
      }
      id = R.id.ypaySbpTokenRadioAccessory;
      final ImageView ypaySbpTokenRadioAccessory = ViewBindings.findChildViewById(rootView, id);
      if (ypaySbpTokenRadioAccessory == null) {
        break missingId;
      }
      id = R.id.ypaySbpTokenSubtitle;
      final TextView ypaySbpTokenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ypaySbpTokenSubtitle == null) {
        break missingId;
      }
      id = R.id.ypaySbpTokenTitle;
      final TextView ypaySbpTokenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ypaySbpTokenTitle == null) {
        break missingId;
      }
      return new YpayBaseBankPaymentTokenDelegateBinding((LinearLayout) rootView, ypaySbpTokenBadgeCashback, ypaySbpTokenLogo, ypaySbpTokenRadioAccessory, ypaySbpTokenSubtitle, ypaySbpTokenTitle);
    }
    // getResourceName gives a readable form such as package:id/ypaySbpTokenLogo for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
