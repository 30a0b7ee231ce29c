/*
 * Binds the in-app payment screen's layout to eighteen typed child fields and a root of type
 * InterceptTouchConstraintLayout. inflate builds the tree from the payment layout resource,
 * attaches it to a parent on request, and passes the root to bind. bind resolves the eighteen
 * children one by one in the order the fields are declared, then builds the holder through the
 * private constructor. The first child that cannot be found ends binding with a
 * NullPointerException naming its id, so a returned binding has every field set. getRoot exposes
 * the root with its exact type, so callers can use that layout's own API without casting.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.base.presentation.views.popup.InterceptTouchConstraintLayout;
import com.yandex.pay.inapps.core.widgets.AvatarView;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;
import com.yandex.pay.inapps.core.widgets.view.BlendingGradientView;
import com.yandex.pay.inapps.core.widgets.view.HostAppIconView;
import com.yandex.pay.inapps.core.widgets.view.TooltipView;
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodCarouselView;

public final class YpayFragmentInappsPaymentBinding implements ViewBinding {
  @NonNull
  private final InterceptTouchConstraintLayout rootView;

  @NonNull
  public final CardView ypayCardview;

  @NonNull
  public final BlendingGradientView ypayInappsGradientBackground;

  @NonNull
  public final TooltipView ypayInappsLoginTooltipView;

  @NonNull
  public final TextView ypayInappsPaymentAmountText;

  @NonNull
  public final BackButtonView ypayInappsPaymentBackButton;

  /**
   * Kept as a FrameLayout, so through this field callers get only FrameLayout's API for the login
   * area, not a button widget's.
   */
  @NonNull
  public final FrameLayout ypayInappsPaymentButtonLogin;

  @NonNull
  public final MainButton ypayInappsPaymentButtonPay;

  /**
   * Holds the payment-method carousel; like every field here it is non-null once bind returns,
   * because bind throws before construction if the carousel's id is absent.
   */
  @NonNull
  public final PaymentMethodCarouselView ypayInappsPaymentCarousel;

  @NonNull
  public final TextView ypayInappsPaymentCartText;

  @NonNull
  public final ConstraintLayout ypayInappsPaymentContainerBottom;

  @NonNull
  public final LinearLayout ypayInappsPaymentContainerCart;

  @NonNull
  public final ConstraintLayout ypayInappsPaymentContainerData;

  @NonNull
  public final HostAppIconView ypayInappsPaymentHostAppIcon;

  @NonNull
  public final ImageView ypayInappsPaymentLogo;

  @NonNull
  public final TextView ypayInappsPaymentTextLicense;

  @NonNull
  public final ImageView ypayInappsPaymentToCartImage;

  @NonNull
  public final AvatarView ypayInappsPaymentViewAvatar;

  @NonNull
  public final Space ypayInappsSpacerStatusbar;

  /**
   * Private, so every instance comes from bind. The nineteen parameters are the root plus the
   * eighteen children, in the same order bind looks them up and passes them.
   */
  private YpayFragmentInappsPaymentBinding(@NonNull InterceptTouchConstraintLayout rootView,
      @NonNull CardView ypayCardview,
      @NonNull BlendingGradientView ypayInappsGradientBackground,
      @NonNull TooltipView ypayInappsLoginTooltipView,
      @NonNull TextView ypayInappsPaymentAmountText,
      @NonNull BackButtonView ypayInappsPaymentBackButton,
      @NonNull FrameLayout ypayInappsPaymentButtonLogin, @NonNull MainButton ypayInappsPaymentButtonPay,
      @NonNull PaymentMethodCarouselView ypayInappsPaymentCarousel,
      @NonNull TextView ypayInappsPaymentCartText,
      @NonNull ConstraintLayout ypayInappsPaymentContainerBottom,
      @NonNull LinearLayout ypayInappsPaymentContainerCart,
      @NonNull ConstraintLayout ypayInappsPaymentContainerData,
      @NonNull HostAppIconView ypayInappsPaymentHostAppIcon,
      @NonNull ImageView ypayInappsPaymentLogo, @NonNull TextView ypayInappsPaymentTextLicense,
      @NonNull ImageView ypayInappsPaymentToCartImage,
      @NonNull AvatarView ypayInappsPaymentViewAvatar, @NonNull Space ypayInappsSpacerStatusbar) {
    this.rootView = rootView;
    this.ypayCardview = ypayCardview;
    this.ypayInappsGradientBackground = ypayInappsGradientBackground;
    this.ypayInappsLoginTooltipView = ypayInappsLoginTooltipView;
    this.ypayInappsPaymentAmountText = ypayInappsPaymentAmountText;
    this.ypayInappsPaymentBackButton = ypayInappsPaymentBackButton;
    this.ypayInappsPaymentButtonLogin = ypayInappsPaymentButtonLogin;
    this.ypayInappsPaymentButtonPay = ypayInappsPaymentButtonPay;
    this.ypayInappsPaymentCarousel = ypayInappsPaymentCarousel;
    this.ypayInappsPaymentCartText = ypayInappsPaymentCartText;
    this.ypayInappsPaymentContainerBottom = ypayInappsPaymentContainerBottom;
    this.ypayInappsPaymentContainerCart = ypayInappsPaymentContainerCart;
    this.ypayInappsPaymentContainerData = ypayInappsPaymentContainerData;
    this.ypayInappsPaymentHostAppIcon = ypayInappsPaymentHostAppIcon;
    this.ypayInappsPaymentLogo = ypayInappsPaymentLogo;
    this.ypayInappsPaymentTextLicense = ypayInappsPaymentTextLicense;
    this.ypayInappsPaymentToCartImage = ypayInappsPaymentToCartImage;
    this.ypayInappsPaymentViewAvatar = ypayInappsPaymentViewAvatar;
    this.ypayInappsSpacerStatusbar = ypayInappsSpacerStatusbar;
  }

  @Override
  @NonNull
  public InterceptTouchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentInappsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so no container layout params are generated and the new tree is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentInappsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of the parent, which is what bind
    // needs. The attach step below does the actual adding, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.ypay_fragment_inapps_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentInappsPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each of the eighteen lookups, so when one fails, the break leaves id
    // holding exactly that view's id for the error path.
    missingId: {
      id = R.id.ypay_cardview;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is checked against the local variable's declared type, so a wrong class under a correct id
      // throws ClassCastException rather than taking the break.
      CardView ypayCardview = ViewBindings.findChildViewById(rootView, id);
      if (ypayCardview == null) {
        break missingId;
      }

      id = R.id.ypayInappsGradientBackground;
      BlendingGradientView ypayInappsGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsGradientBackground == null) {
        break missingId;
      }

      id = R.id.ypayInappsLoginTooltipView;
      TooltipView ypayInappsLoginTooltipView = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsLoginTooltipView == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentAmountText;
      TextView ypayInappsPaymentAmountText = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentAmountText == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentBackButton;
      BackButtonView ypayInappsPaymentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentBackButton == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentButtonLogin;
      FrameLayout ypayInappsPaymentButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentButtonLogin == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentButtonPay;
      MainButton ypayInappsPaymentButtonPay = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentButtonPay == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentCarousel;
      PaymentMethodCarouselView ypayInappsPaymentCarousel = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentCarousel == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentCartText;
      TextView ypayInappsPaymentCartText = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentCartText == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentContainerBottom;
      ConstraintLayout ypayInappsPaymentContainerBottom = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentContainerBottom == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentContainerCart;
      LinearLayout ypayInappsPaymentContainerCart = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentContainerCart == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentContainerData;
      ConstraintLayout ypayInappsPaymentContainerData = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentContainerData == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentHostAppIcon;
      HostAppIconView ypayInappsPaymentHostAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentHostAppIcon == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentLogo;
      ImageView ypayInappsPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentLogo == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentTextLicense;
      TextView ypayInappsPaymentTextLicense = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentTextLicense == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentToCartImage;
      ImageView ypayInappsPaymentToCartImage = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentToCartImage == null) {
        break missingId;
      }

      id = R.id.ypayInappsPaymentViewAvatar;
      AvatarView ypayInappsPaymentViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsPaymentViewAvatar == null) {
        break missingId;
      }

      id = R.id.ypayInappsSpacerStatusbar;
      // The spacer is the last lookup, so its absence is reported only when all seventeen earlier
      // views were found.
      Space ypayInappsSpacerStatusbar = ViewBindings.findChildViewById(rootView, id);
      if (ypayInappsSpacerStatusbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast still requires the layout's root
      // element to be an InterceptTouchConstraintLayout, and any other root class throws
      // ClassCastException here.
      return new YpayFragmentInappsPaymentBinding((InterceptTouchConstraintLayout) rootView,
          ypayCardview, ypayInappsGradientBackground, ypayInappsLoginTooltipView,
          ypayInappsPaymentAmountText, ypayInappsPaymentBackButton, ypayInappsPaymentButtonLogin,
          ypayInappsPaymentButtonPay, ypayInappsPaymentCarousel, ypayInappsPaymentCartText,
          ypayInappsPaymentContainerBottom, ypayInappsPaymentContainerCart,
          ypayInappsPaymentContainerData, ypayInappsPaymentHostAppIcon, ypayInappsPaymentLogo,
          ypayInappsPaymentTextLicense, ypayInappsPaymentToCartImage, ypayInappsPaymentViewAvatar,
          ypayInappsSpacerStatusbar);
    }
    // getResourceName turns the failing id into package:type/entry form for the message. For
    // example, if the avatar and the spacer were both missing, only the avatar would be named,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
