/*
 * Binds the error screen's layout, which has a back button, an image, a main button, a title and a
 * subtitle, to typed public fields. inflate creates the tree from the error layout resource and
 * passes its root to bind. bind looks up the children in the order the fields are declared and
 * stops at the first missing one with a NullPointerException carrying that id's resource name. The
 * private constructor is reached only after all five views are found.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

public final class YpayFragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackButtonView ypayErrorBack;

  @NonNull
  public final ImageView ypayErrorImageView;

  @NonNull
  public final MainButton ypayErrorMainButton;

  @NonNull
  public final TextView ypayErrorSubtitle;

  @NonNull
  public final TextView ypayErrorTitle;

  private YpayFragmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackButtonView ypayErrorBack, @NonNull ImageView ypayErrorImageView,
      @NonNull MainButton ypayErrorMainButton, @NonNull TextView ypayErrorSubtitle,
      @NonNull TextView ypayErrorTitle) {
    this.rootView = rootView;
    this.ypayErrorBack = ypayErrorBack;
    this.ypayErrorImageView = ypayErrorImageView;
    this.ypayErrorMainButton = ypayErrorMainButton;
    this.ypayErrorSubtitle = ypayErrorSubtitle;
    this.ypayErrorTitle = ypayErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so no container layout params are generated and the new tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root that bind expects; attaching to the parent is
    // done by hand afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.ypay_fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each assignment to id comes before its lookup, so breaking out leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.ypayErrorBack;
      // findChildViewById yields null when nothing under rootView has the id; a view found with
      // the right id but the wrong class fails the assignment's cast instead of taking the break.
      BackButtonView ypayErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ypayErrorBack == null) {
        break missingId;
      }

      id = R.id.ypayErrorImageView;
      ImageView ypayErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (ypayErrorImageView == null) {
        break missingId;
      }

      id = R.id.ypayErrorMainButton;
      MainButton ypayErrorMainButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayErrorMainButton == null) {
        break missingId;
      }

      id = R.id.ypayErrorSubtitle;
      TextView ypayErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ypayErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.ypayErrorTitle;
      TextView ypayErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (ypayErrorTitle == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout for this cast to succeed.
      return new YpayFragmentErrorBinding((ConstraintLayout) rootView, ypayErrorBack,
          ypayErrorImageView, ypayErrorMainButton, ypayErrorSubtitle, ypayErrorTitle);
    }
    // The message is the fixed prefix followed by a name in package:type/entry form. If the
    // subtitle and the title were both absent, it would show the subtitle, which is checked before
    // the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
