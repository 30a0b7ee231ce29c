/*
 * Binds the payment error result's button item. inflate builds
 * R.layout.ypay_item_payment_result_error_button_back, and bind finds the single required
 * MainButton, ypay_try_again_button, under the ConstraintLayout root. Without that button, bind
 * throws a NullPointerException naming its id.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

public final class YpayItemPaymentResultErrorButtonBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.ypay_try_again_button. bind returns no binding without it, so callers can use it
   * without a null check.
   */
  @NonNull
  public final MainButton ypayTryAgainButton;

  private YpayItemPaymentResultErrorButtonBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainButton ypayTryAgainButton) {
    this.rootView = rootView;
    this.ypayTryAgainButton = ypayTryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemPaymentResultErrorButtonBackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemPaymentResultErrorButtonBackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. addView below attaches it,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ypay_item_payment_result_error_button_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemPaymentResultErrorButtonBackBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.ypay_try_again_button;
      MainButton ypayTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayTryAgainButton == null) {
        break missingId;
      }

      return new YpayItemPaymentResultErrorButtonBackBinding((ConstraintLayout) rootView,
          ypayTryAgainButton);
    }
    // id can only hold R.id.ypay_try_again_button here, since it is the only lookup, so the
    // message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
