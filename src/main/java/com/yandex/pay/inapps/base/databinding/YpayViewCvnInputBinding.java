/*
 * Wraps the CVN field layout: a LinearLayout root and its single EditText. The only inflate
 * overload inflates the layout unattached and adds the root to the parent when attachToParent is
 * set. It then passes the root to bind, which looks up the EditText by ID and throws
 * NullPointerException naming that ID if it is absent.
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

/** Holds the views of R.layout.ypay_view_cvn_input, a field of the card input. */
public final class YpayViewCvnInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ypayCvnInputText;

  private YpayViewCvnInputBinding(@NonNull LinearLayout rootView, @NonNull EditText ypayCvnInputText) {
    this.rootView = rootView;
    this.ypayCvnInputText = ypayCvnInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayViewCvnInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, it returns the layout root itself. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ypay_view_cvn_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayViewCvnInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ypayCvnInputText;
      // The search covers descendants of the root but not the root itself, so the EditText cannot
      // be the layout root.
      EditText ypayCvnInputText = ViewBindings.findChildViewById(rootView, id);
      if (ypayCvnInputText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new YpayViewCvnInputBinding((LinearLayout) rootView, ypayCvnInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
