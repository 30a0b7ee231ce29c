/*
 * Binds the tooltip's pointer image and text to a parent that the tooltip layout is merged into,
 * so that parent serves as the binding's root. inflate puts the layout's views straight into the
 * parent and then calls bind on that same parent. bind can also run alone on a parent that already
 * holds the views, and throws unless both are found.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayViewTooltipBinding implements ViewBinding {
  /**
   * The parent the <merge> layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ypayTooltipPointer;

  @NonNull
  public final TextView ypayTooltipText;

  private YpayViewTooltipBinding(@NonNull final View rootView,
      @NonNull final ImageView ypayTooltipPointer,
      @NonNull final TextView ypayTooltipText) {
    this.rootView = rootView;
    this.ypayTooltipPointer = ypayTooltipPointer;
    this.ypayTooltipText = ypayTooltipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent handed to inflate or bind, not a view built from the tooltip layout.
    return rootView;
  }

  @NonNull
  public static YpayViewTooltipBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // Fails before anything is inflated, because the merged views need a parent to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ypay_view_tooltip, parent);
    return YpayViewTooltipBinding.bind(parent);
  }

  @NonNull
  public static YpayViewTooltipBinding bind(@NonNull final View rootView) {
    // id always holds the ID looked up last, so leaving the block early keeps the missing view's
    // ID. With the pointer found and the text absent, the message names ypayTooltipText.
    int id;
    missingId: {
      id = R.id.ypayTooltipPointer;
      final ImageView ypayTooltipPointer = ViewBindings.findChildViewById(rootView, id);
      if (ypayTooltipPointer == null) {
        break missingId;
      }
      id = R.id.ypayTooltipText;
      final TextView ypayTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (ypayTooltipText == null) {
        break missingId;
      }
      return new YpayViewTooltipBinding(rootView, ypayTooltipPointer, ypayTooltipText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
