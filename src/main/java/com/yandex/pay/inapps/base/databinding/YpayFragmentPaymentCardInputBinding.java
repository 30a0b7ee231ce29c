/*
 * Binds the payment card-input screen layout to typed view references. inflate builds
 * R.layout.ypay_fragment_payment_card_input and passes its root to bind. bind looks up each
 * required child by id and hands them all to the private constructor. Instances come only from
 * bind, so every public field is set once and is non-null for the binding's life. If any required
 * child is absent, bind stops at the first gap and throws a NullPointerException naming that id,
 * so a partly filled binding is never returned.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.base.presentation.views.buttons.ButtonBottomBarWithAgreementView;
import com.yandex.pay.inapps.base.presentation.views.cardbinding.CardInputView;
import com.yandex.pay.inapps.base.presentation.views.payment.SummaryItemView;
import com.yandex.pay.inapps.base.presentation.views.popup.InterceptTouchConstraintLayout;
import com.yandex.pay.inapps.base.presentation.views.popup.PopupNfcHint;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;

public final class YpayFragmentPaymentCardInputBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind stores it cast to FrameLayout, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollArea;

  @NonNull
  public final ImageView ypayAvatar;

  @NonNull
  public final View ypayAvatarHandler;

  @NonNull
  public final BackButtonView ypayBackButton;

  @NonNull
  public final ButtonBottomBarWithAgreementView ypayBottomBar;

  @NonNull
  public final TextView ypayCardInputErrorLabel;

  @NonNull
  public final TextView ypayCardInputStateTextView;

  @NonNull
  public final CardInputView ypayCardInputView;

  @NonNull
  public final InterceptTouchConstraintLayout ypayContentContainer;

  @NonNull
  public final ImageView ypayLogo;

  @NonNull
  public final PopupNfcHint ypayPaymentPopupNfcHint;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by child lookup,
   * because findChildViewById only searches descendants and the layout's root serves as this view.
   */
  @NonNull
  public final FrameLayout ypayRootView;

  @NonNull
  public final SummaryItemView ypaySummaryView;

  /**
   * Private, so bind is the only way to create a binding. It stores references and checks nothing,
   * relying on bind to have found every view.
   */
  private YpayFragmentPaymentCardInputBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView scrollArea, @NonNull ImageView ypayAvatar,
      @NonNull View ypayAvatarHandler, @NonNull BackButtonView ypayBackButton,
      @NonNull ButtonBottomBarWithAgreementView ypayBottomBar,
      @NonNull TextView ypayCardInputErrorLabel, @NonNull TextView ypayCardInputStateTextView,
      @NonNull CardInputView ypayCardInputView,
      @NonNull InterceptTouchConstraintLayout ypayContentContainer, @NonNull ImageView ypayLogo,
      @NonNull PopupNfcHint ypayPaymentPopupNfcHint, @NonNull FrameLayout ypayRootView,
      @NonNull SummaryItemView ypaySummaryView) {
    this.rootView = rootView;
    this.scrollArea = scrollArea;
    this.ypayAvatar = ypayAvatar;
    this.ypayAvatarHandler = ypayAvatarHandler;
    this.ypayBackButton = ypayBackButton;
    this.ypayBottomBar = ypayBottomBar;
    this.ypayCardInputErrorLabel = ypayCardInputErrorLabel;
    this.ypayCardInputStateTextView = ypayCardInputStateTextView;
    this.ypayCardInputView = ypayCardInputView;
    this.ypayContentContainer = ypayContentContainer;
    this.ypayLogo = ypayLogo;
    this.ypayPaymentPopupNfcHint = ypayPaymentPopupNfcHint;
    this.ypayRootView = ypayRootView;
    this.ypaySummaryView = ypaySummaryView;
  }

  /**
   * Returns the narrower FrameLayout type, so callers can use frame-layout methods on the root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root from a container. Callers
   * that know the container should use the three-argument form.
   */
  @NonNull
  public static YpayFragmentPaymentCardInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentPaymentCardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because the inflater then returns the new
    // layout's own root rather than the parent, while parent still supplies layout params. The
    // addView below does the attaching, and a true attachToParent with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.ypay_fragment_payment_card_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before checking the result. When a lookup returns null, the
   * break leaves id naming exactly the missing view. Lookups run in the listed order, so only the
   * first missing id is reported.
   */
  @NonNull
  public static YpayFragmentPaymentCardInputBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.scrollArea;
      // findChildViewById returns null instead of throwing when no descendant has the id, and that
      // null is what triggers the break.
      NestedScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.ypayAvatar;
      ImageView ypayAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ypayAvatar == null) {
        break missingId;
      }

      id = R.id.ypayAvatarHandler;
      View ypayAvatarHandler = ViewBindings.findChildViewById(rootView, id);
      if (ypayAvatarHandler == null) {
        break missingId;
      }

      id = R.id.ypayBackButton;
      BackButtonView ypayBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayBackButton == null) {
        break missingId;
      }

      id = R.id.ypayBottomBar;
      ButtonBottomBarWithAgreementView ypayBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (ypayBottomBar == null) {
        break missingId;
      }

      id = R.id.ypayCardInputErrorLabel;
      TextView ypayCardInputErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardInputErrorLabel == null) {
        break missingId;
      }

      id = R.id.ypayCardInputStateTextView;
      TextView ypayCardInputStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardInputStateTextView == null) {
        break missingId;
      }

      id = R.id.ypayCardInputView;
      CardInputView ypayCardInputView = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardInputView == null) {
        break missingId;
      }

      id = R.id.ypayContentContainer;
      InterceptTouchConstraintLayout ypayContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ypayContentContainer == null) {
        break missingId;
      }

      id = R.id.ypayLogo;
      ImageView ypayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayLogo == null) {
        break missingId;
      }

      id = R.id.ypayPaymentPopupNfcHint;
      PopupNfcHint ypayPaymentPopupNfcHint = ViewBindings.findChildViewById(rootView, id);
      if (ypayPaymentPopupNfcHint == null) {
        break missingId;
      }

      // This cast runs before the last lookup. If the root is not a FrameLayout, a
      // ClassCastException is thrown even when ypaySummaryView is also missing.
      FrameLayout ypayRootView = (FrameLayout) rootView;

      id = R.id.ypaySummaryView;
      SummaryItemView ypaySummaryView = ViewBindings.findChildViewById(rootView, id);
      if (ypaySummaryView == null) {
        break missingId;
      }

      return new YpayFragmentPaymentCardInputBinding((FrameLayout) rootView, scrollArea,
          ypayAvatar, ypayAvatarHandler, ypayBackButton, ypayBottomBar, ypayCardInputErrorLabel,
          ypayCardInputStateTextView, ypayCardInputView, ypayContentContainer, ypayLogo,
          ypayPaymentPopupNfcHint, ypayRootView, ypaySummaryView);
    }
    // getResourceName turns the numeric id back into its package:type/entry form. For example, a
    // missing ypayLogo gives a message ending in :id/ypayLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
