/*
 * Wraps a layout whose FrameLayout root contains a single YandexPlusPointsView and exposes that
 * view as a field. inflate inflates the layout unattached and adds it to the parent only when
 * asked. It then passes the root to bind, which finds the child by ID and either returns the
 * binding or throws NullPointerException naming the missing ID.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.view.YandexPlusPointsView;

/** Holds the views of R.layout.ypay_item_cashback_info. */
public final class YpayItemCashbackInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YandexPlusPointsView yandexPlusPointsLayout;

  private YpayItemCashbackInfoBinding(@NonNull FrameLayout rootView, @NonNull YandexPlusPointsView yandexPlusPointsLayout) {
    this.rootView = rootView;
    this.yandexPlusPointsLayout = yandexPlusPointsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemCashbackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemCashbackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ypay_item_cashback_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayItemCashbackInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants at any depth but not the root itself. A view
      // under this ID that is not a YandexPlusPointsView fails the assignment with
      // ClassCastException.
      id = R.id.yandexPlusPointsLayout;
      YandexPlusPointsView yandexPlusPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (yandexPlusPointsLayout == null) {
        break missingId;
      }
      // The layout root must be a FrameLayout, or this cast throws.
      return new YpayItemCashbackInfoBinding((FrameLayout) rootView, yandexPlusPointsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
