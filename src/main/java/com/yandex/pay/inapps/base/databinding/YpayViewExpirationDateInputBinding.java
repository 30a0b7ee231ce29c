/*
 * Wraps the expiration-date field layout: a LinearLayout root and its single EditText. The only
 * inflate overload inflates the layout unattached, adds the root to the parent when attachToParent
 * is set, and passes it to bind. bind looks up the EditText by ID and either returns the binding
 * or throws NullPointerException naming that ID.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

/** Holds the views of R.layout.ypay_view_expiration_date_input, a field of the card input. */
public final class YpayViewExpirationDateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ypayExpirationDateInputText;

  private YpayViewExpirationDateInputBinding(@NonNull LinearLayout rootView, @NonNull EditText ypayExpirationDateInputText) {
    this.rootView = rootView;
    this.ypayExpirationDateInputText = ypayExpirationDateInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewExpirationDateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly. The
    // inflater itself never attaches, so bind sees the layout root.
    View root = inflater.inflate(R.layout.ypay_view_expiration_date_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayViewExpirationDateInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ypayExpirationDateInputText;
      // A view under this ID that is not an EditText fails here with ClassCastException.
      EditText ypayExpirationDateInputText = ViewBindings.findChildViewById(rootView, id);
      if (ypayExpirationDateInputText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new YpayViewExpirationDateInputBinding((LinearLayout) rootView, ypayExpirationDateInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
