/*
 * Wraps one inflated bottom-bar layout: its root ConstraintLayout plus a MainButton and a TextView
 * found inside it. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each child by id and either returns the binding or throws, naming the first id it could not
 * find.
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
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

//region Generated code

public final class YpayViewBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainButton ypayButton;

  @NonNull
  public final TextView ypayProtectedText;

  private YpayViewBottomBarBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MainButton ypayButton, @NonNull final TextView ypayProtectedText) {
    this.rootView = rootView;
    this.ypayButton = ypayButton;
    this.ypayProtectedText = ypayProtectedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewBottomBarBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayViewBottomBarBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false lets the inflater derive layout params from parent without attaching;
    // attaching is done by the addView below, so attachToParent true needs a non-null parent.
    final View view = inflater.inflate(R.layout.ypay_view_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return YpayViewBottomBarBinding.bind(view);
  }

  @NonNull
  public static YpayViewBottomBarBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup assigns id before searching, so after a break id still holds the id of the child
    // that was not found, and the error message names it.
    missingId: {
      id = R.id.ypay_button;
      final MainButton ypayButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayButton == null) {
        break missingId;
      }
      id = R.id.ypay_protected_text;
      final TextView ypayProtectedText = ViewBindings.findChildViewById(rootView, id);
      if (ypayProtectedText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new YpayViewBottomBarBinding((ConstraintLayout) rootView, ypayButton, ypayProtectedText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
