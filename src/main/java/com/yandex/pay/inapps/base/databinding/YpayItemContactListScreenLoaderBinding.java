/*
 * Binds the contact list loader row, a placeholder made of plain views inside a shimmer container.
 * inflate creates R.layout.ypay_item_contact_list_screen_loader, and bind finds six required
 * descendants by id and wraps them with the FrameLayout root. The shimmer layout is a child here,
 * not the root, so it is found by lookup like the others. A binding is returned only once all six
 * are found; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.yandex.pay.inapps.base.R;

public final class YpayItemContactListScreenLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Flow helper. It is itself a View, which is why the same child lookup can
   * find it.
   */
  @NonNull
  public final Flow textFlow;

  /**
   * Typed as plain View. bind only checks that a view with this id exists, so any view class in
   * the layout satisfies it; the same holds for the name, email and phone fields.
   */
  @NonNull
  public final View ypayContactItemRadio;

  @NonNull
  public final View ypayContactName;

  @NonNull
  public final View ypayEmail;

  @NonNull
  public final View ypayPhone;

  @NonNull
  public final ShimmerFrameLayout ypayShimmer;

  private YpayItemContactListScreenLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull Flow textFlow, @NonNull View ypayContactItemRadio, @NonNull View ypayContactName,
      @NonNull View ypayEmail, @NonNull View ypayPhone,
      @NonNull ShimmerFrameLayout ypayShimmer) {
    this.rootView = rootView;
    this.textFlow = textFlow;
    this.ypayContactItemRadio = ypayContactItemRadio;
    this.ypayContactName = ypayContactName;
    this.ypayEmail = ypayEmail;
    this.ypayPhone = ypayPhone;
    this.ypayShimmer = ypayShimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemContactListScreenLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemContactListScreenLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the loader's own root. addView attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ypay_item_contact_list_screen_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemContactListScreenLoaderBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // Lookups run textFlow, radio, name, email, phone, then shimmer. For example, if ypay_email
    // and ypay_shimmer are both absent, the break after the email lookup leaves id at
    // R.id.ypay_email, and only that name is reported.
    missingId: {
      id = R.id.textFlow;
      Flow textFlow = ViewBindings.findChildViewById(rootView, id);
      if (textFlow == null) {
        break missingId;
      }

      id = R.id.ypay_contact_item_radio;
      View ypayContactItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (ypayContactItemRadio == null) {
        break missingId;
      }

      id = R.id.ypay_contact_name;
      View ypayContactName = ViewBindings.findChildViewById(rootView, id);
      if (ypayContactName == null) {
        break missingId;
      }

      id = R.id.ypay_email;
      View ypayEmail = ViewBindings.findChildViewById(rootView, id);
      if (ypayEmail == null) {
        break missingId;
      }

      id = R.id.ypay_phone;
      View ypayPhone = ViewBindings.findChildViewById(rootView, id);
      if (ypayPhone == null) {
        break missingId;
      }

      id = R.id.ypay_shimmer;
      ShimmerFrameLayout ypayShimmer = ViewBindings.findChildViewById(rootView, id);
      if (ypayShimmer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed. A root of another type
      // therefore surfaces as ClassCastException, not as the missing-view error.
      return new YpayItemContactListScreenLoaderBinding((FrameLayout) rootView, textFlow,
          ypayContactItemRadio, ypayContactName, ypayEmail, ypayPhone, ypayShimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
