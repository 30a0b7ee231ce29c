/*
 * Wraps the card-number field layout, rooted in a LinearLayout, with the EditText
 * ypayPanInputText, the TextView ypayPanInputTextMasked and the ImageView ypayNfcIcon. Only the
 * three-argument inflate exists here, so callers must pass a parent (or null) and say whether to
 * attach. inflate passes the root to bind, which finds the three children in order. It returns the
 * binding, or throws NullPointerException naming the first missing ID.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;

/** Holds the views of R.layout.ypay_view_card_number_input, a field of the card input. */
public final class YpayViewCardNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ypayPanInputText;

  @NonNull
  public final TextView ypayPanInputTextMasked;

  @NonNull
  public final ImageView ypayNfcIcon;

  private YpayViewCardNumberInputBinding(@NonNull LinearLayout rootView, @NonNull EditText ypayPanInputText, @NonNull TextView ypayPanInputTextMasked, @NonNull ImageView ypayNfcIcon) {
    this.rootView = rootView;
    this.ypayPanInputText = ypayPanInputText;
    this.ypayPanInputTextMasked = ypayPanInputTextMasked;
    this.ypayNfcIcon = ypayNfcIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewCardNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and the root is added afterwards, so bind always
    // gets the layout root. The inflater would return the parent instead if it were asked to
    // attach.
    View root = inflater.inflate(R.layout.ypay_view_card_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayViewCardNumberInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ypayPanInputText;
      // A view under this ID that is not an EditText fails this assignment with ClassCastException
      // rather than reaching the null check.
      EditText ypayPanInputText = ViewBindings.findChildViewById(rootView, id);
      if (ypayPanInputText == null) {
        break missingId;
      }

      id = R.id.ypayPanInputTextMasked;
      TextView ypayPanInputTextMasked = ViewBindings.findChildViewById(rootView, id);
      if (ypayPanInputTextMasked == null) {
        break missingId;
      }

      id = R.id.ypayNfcIcon;
      ImageView ypayNfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (ypayNfcIcon == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new YpayViewCardNumberInputBinding((LinearLayout) rootView, ypayPanInputText, ypayPanInputTextMasked, ypayNfcIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
