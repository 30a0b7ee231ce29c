/*
 * Draws the split error screen from the view model's SplitError state, choosing a title, subtitle
 * and picture for each case, and routes both the main button and the back control to the view
 * model's onBackPressed. All views are reached through the view binding.
 */
package com.yandex.pay.inapps.base.presentation.features.error.split

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayFragmentErrorBinding
import com.yandex.pay.inapps.base.presentation.features.error.split.model.SplitError
import com.yandex.pay.inapps.core.design.extensions.isDarkMode
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

internal class SplitErrorFragment : BaseFragment<SplitError, Unit>(R.layout.ypay_fragment_error) {

    override val viewModel by injectedViewModel<SplitErrorViewModel>()

    private val binding by viewBinding(YpayFragmentErrorBinding::bind)

    override fun render(state: SplitError) {
        when (state) {
            // Each branch sets both texts and the image, so nothing from an earlier state stays on
            // screen.
            SplitError.SplitNotAvailable -> {
                setText(
                    title = StringsR.string.ypay_split_is_not_available_for_this_order,
                    subtitle = StringsR.string.ypay_split_unavailable_return_to_the_store
                )
                setImage(DesignR.drawable.ypay_img_split_unavailable)
            }
            SplitError.PhoneNumberNotVerified -> {
                setText(
                    title = StringsR.string.ypay_phone_number_failed_to_verify,
                    subtitle = StringsR.string.ypay_phone_number_limit_reached
                )
                setImage(DesignR.drawable.ypay_img_face_sad)
            }
        }
    }

    // The passed colors are ignored: this screen always uses its own status bar color.
    override fun setupStatusBarColors(statusBarColor: Int, isDarkText: Boolean) {
        // Dark status bar text is requested only when the resources are not in dark mode.
        super.setupStatusBarColors(DesignR.color.ypay_default_50, !requireContext().resources.isDarkMode())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both controls do the same thing, so the screen has a single exit action.
        binding.ypayErrorMainButton.setOnClickListener { viewModel.onBackPressed() }
        binding.ypayErrorBack.setOnClickListener { viewModel.onBackPressed() }

        // The listeners are attached before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setText(@StringRes title: Int, @StringRes subtitle: Int) = with(binding) {
        // getString resolves each id against the fragment's current resources.
        ypayErrorTitle.text = getString(title)
        ypayErrorSubtitle.text = getString(subtitle)
    }

    private fun setImage(@DrawableRes image: Int) {
        // The drawable is loaded with a null theme, so no theme attributes are applied to it.
        binding.ypayErrorImageView.setImageDrawable(
            ResourcesCompat.getDrawable(resources, image, null)
        )
    }
}
