/*
 * Binds the billing-contact form layout to typed fields: the email and phone inputs, the back and
 * main buttons, and the title. inflate builds the tree from the layout resource and passes its
 * root to bind, which resolves each child by id in declaration order and fills the private
 * constructor only when every lookup succeeds. The first missing id ends binding with a
 * NullPointerException, so a returned binding always has all five views.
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
import com.yandex.pay.inapps.base.presentation.views.contact.ContactEditText;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

public final class YpayFragmentCreateBillingContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactEditText email;

  @NonNull
  public final ContactEditText phone;

  @NonNull
  public final BackButtonView ypayBackButton;

  @NonNull
  public final MainButton ypayMainButton;

  @NonNull
  public final TextView ypayTitle;

  private YpayFragmentCreateBillingContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactEditText email, @NonNull ContactEditText phone,
      @NonNull BackButtonView ypayBackButton, @NonNull MainButton ypayMainButton,
      @NonNull TextView ypayTitle) {
    this.rootView = rootView;
    this.email = email;
    this.phone = phone;
    this.ypayBackButton = ypayBackButton;
    this.ypayMainButton = ypayMainButton;
    this.ypayTitle = ypayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentCreateBillingContactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentCreateBillingContactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root rather than the parent; the optional
    // attach happens separately, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.ypay_fragment_create_billing_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentCreateBillingContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so a break carries the failing id out of the block to the
    // error path below.
    missingId: {
      id = R.id.email;
      ContactEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      ContactEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.ypay_back_button;
      BackButtonView ypayBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayBackButton == null) {
        break missingId;
      }

      id = R.id.ypay_main_button;
      MainButton ypayMainButton = ViewBindings.findChildViewById(rootView, id);
      if (ypayMainButton == null) {
        break missingId;
      }

      id = R.id.ypay_title;
      TextView ypayTitle = ViewBindings.findChildViewById(rootView, id);
      if (ypayTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException even after all five lookups pass.
      return new YpayFragmentCreateBillingContactBinding((ConstraintLayout) rootView, email, phone,
          ypayBackButton, ypayMainButton, ypayTitle);
    }
    // With email and phone both missing, the message names only email, since it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
