/*
 * Inflates the failed-payment layout and binds its seven required views: the back-to-shop button,
 * close icon, header avatar and space, logo, result recycler and
 * ypayUnknownErrorTextviewSessionId. inflate hands the new tree to bind, which looks each id up in
 * order and builds the binding only when all are found.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.AvatarView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

/** Binds the fail result screen: its header, the result list, the error code and the main button. */
public final class YpayFragmentPaymentResultFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButton ypayBackToShopButton;

  @NonNull
  public final ImageView ypayClose;

  @NonNull
  public final AvatarView ypayHeaderAvatar;

  /**
   * ypayHeaderSpace is a Space view, so it only takes up room and draws nothing.
   */
  @NonNull
  public final Space ypayHeaderSpace;

  @NonNull
  public final ImageView ypayLogo;

  @NonNull
  public final RecyclerView ypayPaymentResultRecycler;

  @NonNull
  public final TextView ypayUnknownErrorTextviewSessionId;

  private YpayFragmentPaymentResultFailBinding(@NonNull LinearLayout rootView,
      @NonNull MainButton ypayBackToShopButton,
      @NonNull ImageView ypayClose,
      @NonNull AvatarView ypayHeaderAvatar,
      @NonNull Space ypayHeaderSpace,
      @NonNull ImageView ypayLogo,
      @NonNull RecyclerView ypayPaymentResultRecycler,
      @NonNull TextView ypayUnknownErrorTextviewSessionId) {
    this.rootView = rootView;
    this.ypayBackToShopButton = ypayBackToShopButton;
    this.ypayClose = ypayClose;
    this.ypayHeaderAvatar = ypayHeaderAvatar;
    this.ypayHeaderSpace = ypayHeaderSpace;
    this.ypayLogo = ypayLogo;
    this.ypayPaymentResultRecycler = ypayPaymentResultRecycler;
    this.ypayUnknownErrorTextviewSessionId = ypayUnknownErrorTextviewSessionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentPaymentResultFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root view's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentPaymentResultFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent build the root's layout params;
    // addView then attaches it, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ypay_fragment_payment_result_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentPaymentResultFailBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in the order of the fields, and the first missing one breaks out with
    // its id still in id, so later views are not searched.
    missingId: {
      id = R.id.ypayBackToShopButton;
      // findChildViewById searches rootView's descendants only, so an id on rootView itself is not
      // found.
      MainButton ypayBackToShopButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayBackToShopButton == null) {
        break missingId;
      }

      id = R.id.ypayClose;
      ImageView ypayClose = ViewBindings.findChildViewById(rootView, id);
      if (ypayClose == null) {
        break missingId;
      }

      id = R.id.ypayHeaderAvatar;
      AvatarView ypayHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ypayHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.ypayHeaderSpace;
      Space ypayHeaderSpace = ViewBindings.findChildViewById(rootView, id);
      if (ypayHeaderSpace == null) {
        break missingId;
      }

      id = R.id.ypayLogo;
      ImageView ypayLogo = ViewBindings.findChildViewById(rootView, id);
      if (ypayLogo == null) {
        break missingId;
      }

      id = R.id.ypayPaymentResultRecycler;
      RecyclerView ypayPaymentResultRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ypayPaymentResultRecycler == null) {
        break missingId;
      }

      id = R.id.ypayUnknownErrorTextviewSessionId;
      TextView ypayUnknownErrorTextviewSessionId = ViewBindings.findChildViewById(rootView, id);
      if (ypayUnknownErrorTextviewSessionId == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast needs the layout's root to be a
      // LinearLayout.
      return new YpayFragmentPaymentResultFailBinding((LinearLayout) rootView, ypayBackToShopButton, ypayClose, ypayHeaderAvatar, ypayHeaderSpace, ypayLogo, ypayPaymentResultRecycler, ypayUnknownErrorTextviewSessionId);
    }
    // getResourceName turns the int id into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a null field, which keeps every
    // public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
