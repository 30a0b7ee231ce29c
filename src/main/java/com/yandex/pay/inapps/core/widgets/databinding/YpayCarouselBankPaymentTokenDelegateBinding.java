/*
 * Gives typed access to the views of the ypay_carousel_bank_payment_token_delegate layout. The
 * root LinearLayout is exposed twice, as getRoot and as ypayCarouselSbpContainerMain, because the
 * id lookups in bind search only below the root and cannot return the root itself. The five other
 * views are looked up by id in order, and the binding is built only when all are present; any gap
 * ends in a NullPointerException naming the missing id.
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

public final class YpayCarouselBankPaymentTokenDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView; bind passes the root for both arguments instead of looking
   * it up.
   */
  @NonNull
  public final LinearLayout ypayCarouselSbpContainerMain;

  @NonNull
  public final TextView ypayCarouselSbp;

  @NonNull
  public final TextView ypayCarouselSbpBankName;

  @NonNull
  public final TextView ypayCarouselSbpCashback;

  @NonNull
  public final ImageView ypayCarouselSbpLogo;

  @NonNull
  public final LinearLayout ypayCarouselSbpTokenData;

  private YpayCarouselBankPaymentTokenDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout ypayCarouselSbpContainerMain,
      @NonNull final TextView ypayCarouselSbp,
      @NonNull final TextView ypayCarouselSbpBankName,
      @NonNull final TextView ypayCarouselSbpCashback,
      @NonNull final ImageView ypayCarouselSbpLogo,
      @NonNull final LinearLayout ypayCarouselSbpTokenData) {
    this.rootView = rootView;
    this.ypayCarouselSbpContainerMain = ypayCarouselSbpContainerMain;
    this.ypayCarouselSbp = ypayCarouselSbp;
    this.ypayCarouselSbpBankName = ypayCarouselSbpBankName;
    this.ypayCarouselSbpCashback = ypayCarouselSbpCashback;
    this.ypayCarouselSbpLogo = ypayCarouselSbpLogo;
    this.ypayCarouselSbpTokenData = ypayCarouselSbpTokenData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayCarouselBankPaymentTokenDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayCarouselBankPaymentTokenDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; with attachToParent true, parent
    // must be non-null because it is then added directly.
    final View root = inflater.inflate(R.layout.ypay_carousel_bank_payment_token_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayCarouselBankPaymentTokenDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayCarouselBankPaymentTokenDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id on the view that was not found.
      id = R.id.ypayCarouselSbp;
      final TextView ypayCarouselSbp = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselSbp == null) {
        break missingId;
      }
      id = R.id.ypayCarouselSbpBankName;
      final TextView ypayCarouselSbpBankName = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselSbpBankName == null) {
        break missingId;
      }
      id = R.id.ypayCarouselSbpCashback;
      final TextView ypayCarouselSbpCashback = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselSbpCashback == null) {
        break missingId;
      }
      id = R.id.ypayCarouselSbpLogo;
      final ImageView ypayCarouselSbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselSbpLogo == null) {
        break missingId;
      }
      id = R.id.ypayCarouselSbpTokenData;
      // A nested LinearLayout; because the local is typed, a view of another class under this id
      // fails with ClassCastException on assignment.
      final LinearLayout ypayCarouselSbpTokenData = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselSbpTokenData == null) {
        break missingId;
      }
      // rootView fills both the root and the container field, after both are cast to LinearLayout.
      return new YpayCarouselBankPaymentTokenDelegateBinding((LinearLayout) rootView, (LinearLayout) rootView, ypayCarouselSbp, ypayCarouselSbpBankName, ypayCarouselSbpCashback, ypayCarouselSbpLogo, ypayCarouselSbpTokenData);
    }
    // Converts the failed id into its resource name, e.g. package:id/ypayCarouselSbpLogo, for the
    // exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
