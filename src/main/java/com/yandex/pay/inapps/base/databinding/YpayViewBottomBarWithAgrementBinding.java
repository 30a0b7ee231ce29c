/*
 * Binds the bottom bar with the agreement text and Plus views: a root ConstraintLayout, a button,
 * an agreement TextView, a PlusTrialView, a PlusView and its FrameLayout container. inflate
 * creates the tree from its layout and hands it to bind. bind resolves the five children in a
 * fixed order and stops at the first one missing. The root is exposed twice, through getRoot and
 * through ypayRootContainer, and both refer to the same object.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;
import com.yandex.pay.inapps.core.widgets.view.PlusTrialView;
import com.yandex.pay.inapps.core.widgets.view.PlusView;

//region Generated code

public final class YpayViewBottomBarWithAgrementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainButton ypayButton;

  @NonNull
  public final TextView ypayLicenseAgreementText;

  @NonNull
  public final PlusTrialView ypayPlusTrialView;

  @NonNull
  public final PlusView ypayPlusView;

  @NonNull
  public final FrameLayout ypayPlusViewContainer;

  @NonNull
  public final ConstraintLayout ypayRootContainer;

  private YpayViewBottomBarWithAgrementBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MainButton ypayButton, @NonNull final TextView ypayLicenseAgreementText,
      @NonNull final PlusTrialView ypayPlusTrialView, @NonNull final PlusView ypayPlusView,
      @NonNull final FrameLayout ypayPlusViewContainer,
      @NonNull final ConstraintLayout ypayRootContainer) {
    this.rootView = rootView;
    this.ypayButton = ypayButton;
    this.ypayLicenseAgreementText = ypayLicenseAgreementText;
    this.ypayPlusTrialView = ypayPlusTrialView;
    this.ypayPlusView = ypayPlusView;
    this.ypayPlusViewContainer = ypayPlusViewContainer;
    this.ypayRootContainer = ypayRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewBottomBarWithAgrementBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent means no layout params are derived from a container; callers that need them must
    // use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayViewBottomBarWithAgrementBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater does not attach here; attaching is left to addView, so the returned view is the
    // inflated layout root either way, and attachToParent true is only valid with a non-null
    // parent.
    final View view = inflater.inflate(R.layout.ypay_view_bottom_bar_with_agrement, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return YpayViewBottomBarWithAgrementBinding.bind(view);
  }

  @NonNull
  public static YpayViewBottomBarWithAgrementBinding bind(@NonNull final View rootView) {
    int id;
    // id is set before every lookup, so a break reports the first absent view. For example, if
    // ypayPlusView is absent, the button, agreement text and trial view are found first, and the
    // message gives the ypayPlusView resource name.
    missingId: {
      id = R.id.ypayButton;
      // findChildViewById skips rootView itself and searches only its descendants.
      final MainButton ypayButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayButton == null) {
        break missingId;
      }
      id = R.id.ypayLicenseAgreementText;
      final TextView ypayLicenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (ypayLicenseAgreementText == null) {
        break missingId;
      }
      id = R.id.ypayPlusTrialView;
      final PlusTrialView ypayPlusTrialView = ViewBindings.findChildViewById(rootView, id);
      if (ypayPlusTrialView == null) {
        break missingId;
      }
      id = R.id.ypayPlusView;
      final PlusView ypayPlusView = ViewBindings.findChildViewById(rootView, id);
      if (ypayPlusView == null) {
        break missingId;
      }
      id = R.id.ypayPlusViewContainer;
      final FrameLayout ypayPlusViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (ypayPlusViewContainer == null) {
        break missingId;
      }
      // The root container is the root view itself
      final ConstraintLayout ypayRootContainer = (ConstraintLayout) rootView;
      return new YpayViewBottomBarWithAgrementBinding((ConstraintLayout) rootView, ypayButton,
          ypayLicenseAgreementText, ypayPlusTrialView, ypayPlusView, ypayPlusViewContainer,
          ypayRootContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException whose message ends with the full resource
    // name from getResourceName, in the package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
