/*
 * Gives typed access to the ypay_item_banks_by_letter_delegate layout: a LinearLayout root holding
 * a letter heading and a nested RecyclerView for the banks under it. Inflation hands a detached
 * root to bind, which resolves the list and then the heading by id and throws on the first one
 * missing, so both fields are non-null on any returned binding.
 */
package com.yandex.pay.inapps.core.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.core.widgets.R;

//region Generated code

public final class YpayItemBanksByLetterDelegateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested RecyclerView; this binding only finds it and gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView ypayRecyclerBankList;

  @NonNull
  public final TextView ypayTextBankLetter;

  private YpayItemBanksByLetterDelegateBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView ypayRecyclerBankList,
      @NonNull final TextView ypayTextBankLetter) {
    this.rootView = rootView;
    this.ypayRecyclerBankList = ypayRecyclerBankList;
    this.ypayTextBankLetter = ypayTextBankLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayItemBanksByLetterDelegateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayItemBanksByLetterDelegateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; parent, if given, only
    // supplies layout params, and must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.ypay_item_banks_by_letter_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return YpayItemBanksByLetterDelegateBinding.bind(root);
  }

  @NonNull
  public static YpayItemBanksByLetterDelegateBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup so the error can name the view that was missing.
      id = R.id.ypayRecyclerBankList;
      final RecyclerView ypayRecyclerBankList = ViewBindings.findChildViewById(rootView, id);
      if (ypayRecyclerBankList == null) {
        break missingId;
      }
      id = R.id.ypayTextBankLetter;
      final TextView ypayTextBankLetter = ViewBindings.findChildViewById(rootView, id);
      if (ypayTextBankLetter == null) {
        break missingId;
      }
      // rootView must be a LinearLayout, or the cast throws ClassCastException.
      return new YpayItemBanksByLetterDelegateBinding((LinearLayout) rootView, ypayRecyclerBankList, ypayTextBankLetter);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

//endregion
