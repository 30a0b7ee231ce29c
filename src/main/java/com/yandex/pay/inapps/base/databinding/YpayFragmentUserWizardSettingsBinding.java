/*
 * Binds the user wizard settings screen. inflate creates
 * R.layout.ypay_fragment_user_wizard_settings and passes its root to bind. bind finds the back
 * button, the copy-all button and the recycler view among the root's descendants and wraps them
 * together with the root. bind either returns a binding with all three children set or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.yandex.pay.inapps.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.inapps.base.R;
import com.yandex.pay.inapps.core.widgets.buttons.BackButtonView;
import com.yandex.pay.inapps.core.widgets.buttons.MainButton;

public final class YpayFragmentUserWizardSettingsBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout when constructing, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackButtonView ypayButtonBackWizardSettings;

  @NonNull
  public final MainButton ypayButtonCopyAllWizardSettings;

  @NonNull
  public final RecyclerView ypayRecyclerContentWizardSettings;

  private YpayFragmentUserWizardSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackButtonView ypayButtonBackWizardSettings,
      @NonNull MainButton ypayButtonCopyAllWizardSettings,
      @NonNull RecyclerView ypayRecyclerContentWizardSettings) {
    this.rootView = rootView;
    this.ypayButtonBackWizardSettings = ypayButtonBackWizardSettings;
    this.ypayButtonCopyAllWizardSettings = ypayButtonCopyAllWizardSettings;
    this.ypayRecyclerContentWizardSettings = ypayRecyclerContentWizardSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YpayFragmentUserWizardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YpayFragmentUserWizardSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; parent only supplies
    // layout params. Attaching is done by addView when attachToParent is set, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ypay_fragment_user_wizard_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YpayFragmentUserWizardSettingsBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // id is updated before each lookup, so after a break it names the missing view. The checks run
    // back button, copy-all button, then recycler, and stop at the first gap.
    missingId: {
      id = R.id.ypayButtonBackWizardSettings;
      BackButtonView ypayButtonBackWizardSettings = ViewBindings.findChildViewById(rootView, id);
      if (ypayButtonBackWizardSettings == null) {
        break missingId;
      }

      id = R.id.ypayButtonCopyAllWizardSettings;
      MainButton ypayButtonCopyAllWizardSettings = ViewBindings.findChildViewById(rootView, id);
      if (ypayButtonCopyAllWizardSettings == null) {
        break missingId;
      }

      id = R.id.ypayRecyclerContentWizardSettings;
      RecyclerView ypayRecyclerContentWizardSettings = ViewBindings.findChildViewById(rootView, id);
      if (ypayRecyclerContentWizardSettings == null) {
        break missingId;
      }

      return new YpayFragmentUserWizardSettingsBinding((ConstraintLayout) rootView,
          ypayButtonBackWizardSettings, ypayButtonCopyAllWizardSettings,
          ypayRecyclerContentWizardSettings);
    }
    // Maps the id back to its resource name for the message. For example, the message ends in
    // :id/ypayRecyclerContentWizardSettings when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
