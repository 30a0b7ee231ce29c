/*
 * Gives typed access to the views of the ypay_carousel_card_delegate layout, whose LinearLayout
 * root is also published as ypayCardSmallData. bind resolves the four inner views by id in order
 * and hands the root in twice, since its child search cannot match the root's own id. Inflation
 * returns a detached root unless attachToParent asks for it to be added, and a missing child makes
 * bind throw rather than return a partial binding.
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

public final class YpayCarouselCardDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout root itself, identical to getRoot(); never looked up by id.
   */
  @NonNull
  public final LinearLayout ypayCardSmallData;

  @NonNull
  public final TextView ypayCarouselCardCashback;

  @NonNull
  public final ImageView ypayCarouselCardLogo;

  @NonNull
  public final TextView ypayCarouselCardName;

  @NonNull
  public final TextView ypayCarouselCardNetworkWithLast4;

  private YpayCarouselCardDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout ypayCardSmallData,
      @NonNull final TextView ypayCarouselCardCashback,
      @NonNull final ImageView ypayCarouselCardLogo,
      @NonNull final TextView ypayCarouselCardName,
      @NonNull final TextView ypayCarouselCardNetworkWithLast4) {
    this.rootView = rootView;
    this.ypayCardSmallData = ypayCardSmallData;
    this.ypayCarouselCardCashback = ypayCarouselCardCashback;
    this.ypayCarouselCardLogo = ypayCarouselCardLogo;
    this.ypayCarouselCardName = ypayCarouselCardName;
    this.ypayCarouselCardNetworkWithLast4 = ypayCarouselCardNetworkWithLast4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayCarouselCardDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent: the root keeps no layout params from inflation, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayCarouselCardDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root; parent only shapes its layout
    // params. A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.ypay_carousel_card_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayCarouselCardDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayCarouselCardDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, with id left naming it.
      id = R.id.ypayCarouselCardCashback;
      final TextView ypayCarouselCardCashback = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselCardCashback == null) {
        break missingId;
      }
      id = R.id.ypayCarouselCardLogo;
      final ImageView ypayCarouselCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselCardLogo == null) {
        break missingId;
      }
      id = R.id.ypayCarouselCardName;
      final TextView ypayCarouselCardName = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselCardName == null) {
        break missingId;
      }
      id = R.id.ypayCarouselCardNetworkWithLast4;
      final TextView ypayCarouselCardNetworkWithLast4 = ViewBindings.findChildViewById(rootView, id);
      if (ypayCarouselCardNetworkWithLast4 == null) {
        break missingId;
      }
      // Both root arguments are the same view, cast once each; a root of another class throws
      // ClassCastException.
      return new YpayCarouselCardDelegateBinding((LinearLayout) rootView, (LinearLayout) rootView, ypayCarouselCardCashback, ypayCarouselCardLogo, ypayCarouselCardName, ypayCarouselCardNetworkWithLast4);
    }
    // The message uses the resource name of the first missing id rather than its number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
