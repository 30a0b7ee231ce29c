/*
 * Binds the card-list header layout: a root ConstraintLayout holding a subtitle TextView and a
 * title TextView. inflate builds the tree from the header layout and passes it to bind. bind finds
 * the subtitle first, then the title, and throws if either is absent.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

//region Generated code

public final class YpayViewCardListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ypayCardSelectionSubtitle;

  @NonNull
  public final TextView ypayCardSelectionTitle;

  private YpayViewCardListItemHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView ypayCardSelectionSubtitle,
      @NonNull final TextView ypayCardSelectionTitle) {
    this.rootView = rootView;
    this.ypayCardSelectionSubtitle = ypayCardSelectionSubtitle;
    this.ypayCardSelectionTitle = ypayCardSelectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewCardListItemHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent, the header root gets no layout params from a list or container, so those
    // must be set by whoever adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayViewCardListItemHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false defers attachment so the inflated root, not parent, is what bind receives; with
    // attachToParent true, parent must not be null.
    final View view = inflater.inflate(R.layout.ypay_view_card_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return YpayViewCardListItemHeaderBinding.bind(view);
  }

  @NonNull
  public static YpayViewCardListItemHeaderBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The subtitle is checked before the title, so if both are missing the error names the
      // subtitle id.
      id = R.id.ypay_card_selection_subtitle;
      final TextView ypayCardSelectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardSelectionSubtitle == null) {
        break missingId;
      }
      id = R.id.ypay_card_selection_title;
      final TextView ypayCardSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardSelectionTitle == null) {
        break missingId;
      }
      // rootView must be a ConstraintLayout or this cast throws ClassCastException instead of the
      // missing-view error.
      return new YpayViewCardListItemHeaderBinding((ConstraintLayout) rootView,
          ypayCardSelectionSubtitle, ypayCardSelectionTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // The message appends the resource name of whichever id was last assigned above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
