/*
 * Gives typed access to the views of the ypay_base_card_delegate layout, rooted in a LinearLayout.
 * Inflation never attaches through the inflater itself; the root is added to the parent afterwards
 * on request, then bind resolves the five children in field order. A returned binding always has
 * all fields set, since the labelled block is left early on the first null lookup and ends in a
 * NullPointerException instead.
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

public final class YpayBaseCardDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ypayCardInfo;

  @NonNull
  public final ImageView ypayCardLogo;

  @NonNull
  public final TextView ypayCardNetworkLast4;

  @NonNull
  public final TextView ypayCashbackBadge;

  @NonNull
  public final ImageView ypayRadioAccessoryState;

  /**
   * Only reachable from bind, which has already checked every argument for null.
   */
  private YpayBaseCardDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView ypayCardInfo,
      @NonNull final ImageView ypayCardLogo,
      @NonNull final TextView ypayCardNetworkLast4,
      @NonNull final TextView ypayCashbackBadge,
      @NonNull final ImageView ypayRadioAccessoryState) {
    this.rootView = rootView;
    this.ypayCardInfo = ypayCardInfo;
    this.ypayCardLogo = ypayCardLogo;
    this.ypayCardNetworkLast4 = ypayCardNetworkLast4;
    this.ypayCashbackBadge = ypayCashbackBadge;
    this.ypayRadioAccessoryState = ypayRadioAccessoryState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayBaseCardDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayBaseCardDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent while not attaching lets the root's layout attributes become params
    // of parent's type, and keeps the returned view the layout root; a true attachToParent with a
    // null parent fails at addView.
    final View root = inflater.inflate(R.layout.ypay_base_card_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayBaseCardDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayBaseCardDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // Children are searched among the root's descendants by id; the first failed lookup breaks
      // out with id still holding that id, e.g. a missing card logo leaves id as
      // R.id.ypayCardLogo.
      id = R.id.ypayCardInfo;
      final TextView ypayCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardInfo == null) {
        break missingId;
      }
      id = R.id.ypayCardLogo;
      final ImageView ypayCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardLogo == null) {
        break missingId;
      }
      id = R.id.ypayCardNetworkLast4;
      final TextView ypayCardNetworkLast4 = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardNetworkLast4 == null) {
        break missingId;
      }
      id = R.id.ypayCashbackBadge;
      final TextView ypayCashbackBadge = ViewBindings.findChildViewById(rootView, id);
      if (ypayCashbackBadge == null) {
        break missingId;
      }
      id = R.id.ypayRadioAccessoryState;
      final ImageView ypayRadioAccessoryState = ViewBindings.findChildViewById(rootView, id);
      if (ypayRadioAccessoryState == null) {
        break missingId;
      }
      // rootView must be a LinearLayout here, or the cast throws ClassCastException.
      return new YpayBaseCardDelegateBinding((LinearLayout) rootView, ypayCardInfo, ypayCardLogo, ypayCardNetworkLast4, ypayCashbackBadge, ypayRadioAccessoryState);
    }
    // The thrown message carries the resource name of id, not its number, so the missing view is
    // readable in a stack trace.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
