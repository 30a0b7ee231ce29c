/*
 * Gives typed access to the ypay_carousel_new_card_delegate layout: its LinearLayout root, exposed
 * again as ypayPlusNewCardData, and one cashback text view. bind checks only that text view by id;
 * the root is passed in directly because child lookups never match the root itself.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayCarouselNewCardDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(); set from rootView, not from an id lookup.
   */
  @NonNull
  public final LinearLayout ypayPlusNewCardData;

  @NonNull
  public final TextView ypayCarouselNewCardCashback;

  private YpayCarouselNewCardDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout ypayPlusNewCardData,
      @NonNull final TextView ypayCarouselNewCardCashback) {
    this.rootView = rootView;
    this.ypayPlusNewCardData = ypayPlusNewCardData;
    this.ypayCarouselNewCardCashback = ypayCarouselNewCardCashback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayCarouselNewCardDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayCarouselNewCardDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Returns the root undetached; attachToParent true adds it to parent, which must then be
    // non-null.
    final View root = inflater.inflate(R.layout.ypay_carousel_new_card_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayCarouselNewCardDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayCarouselNewCardDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The only required child; if it is missing, id still names it and bind throws.
      id = R.id.ypayCarouselNewCardCashback;
      final TextView ypayCarouselNewCardCashback = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselNewCardCashback == null) {
        break missingId;
      }
      // The root appears twice in the arguments and must be a LinearLayout for the casts to pass.
      return new YpayCarouselNewCardDelegateBinding((LinearLayout) rootView, (LinearLayout) rootView, ypayCarouselNewCardCashback);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
