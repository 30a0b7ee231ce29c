/*
 * Binds the contact list header layout. inflate builds
 * R.layout.ypay_item_contact_list_screen_header, and bind finds its single required text view,
 * ypay_total, under the FrameLayout root. If that child is missing, bind throws a
 * NullPointerException naming the id instead of returning a binding.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

public final class YpayItemContactListScreenHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up as R.id.ypay_total; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView ypayTotal;

  private YpayItemContactListScreenHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ypayTotal) {
    this.rootView = rootView;
    this.ypayTotal = ypayTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemContactListScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemContactListScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the header root, not the parent.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ypay_item_contact_list_screen_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemContactListScreenHeaderBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.ypay_total;
      TextView ypayTotal = ViewBindings.findChildViewById(rootView, id);
      if (ypayTotal == null) {
        break missingId;
      }

      // Reached only after ypay_total is found. The cast then requires the root to be a
      // FrameLayout, or a ClassCastException is thrown.
      return new YpayItemContactListScreenHeaderBinding((FrameLayout) rootView, ypayTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
