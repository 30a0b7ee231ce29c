/*
 * Shows the NFC card-scan screen and drives it from the view model's NfcController. When the view
 * is created, it starts a reader session and collects the controller's state flow to switch among
 * the scanning, disabled and unsupported layouts. It also collects the controller's card flow to
 * hand a successful scan back as a navigation result. Back, enter-manually and enable-NFC actions
 * are passed on to the view model.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.di.viewmodel.featureViewModel
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.navigation.extensions.BottomSheetFragment
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import com.yandex.pay.inapps.feature.nfc.impl.R
import com.yandex.pay.inapps.feature.nfc.impl.databinding.YpayFragmentNfcScanBinding
import com.yandex.pay.inapps.feature.nfc.impl.internal.di.NfcFeatureComponentFactory
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.NfcController
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.NfcScanState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NfcScannerFragment : Fragment(), BottomSheetFragment {

    private val binding by viewBinding(YpayFragmentNfcScanBinding::bind)

    private val viewModel: NfcScannerViewModel by featureViewModel(NfcFeatureComponentFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed, and system back goes to the view model instead of the
        // default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater
            .inflate(R.layout.ypay_fragment_nfc_scan, container, false)
            .apply {
                // The root is stretched to the sheet's maximum height only inside a bottom sheet;
                // elsewhere the inflated layout keeps its own size.
                if (isFragmentShownInBottomSheet()) {
                    maximizeBottomSheetFragmentHeight(this)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tells the view model's router whether the screen sits in a bottom sheet, before any
        // click or back action can reach the view model.
        viewModel.configureRouter(isShownInBottomSheet = isFragmentShownInBottomSheet())

        // This runs on every view creation, so a recreated view starts the reader session again.
        requestController().startNfcReaderSession()

        // Runs on the view's scope on Main, so the collector ends with the view and a new view
        // does not add a second one.
        viewLifecycleOwner.lifecycleScope.launch {
            requestController().newCardIncome.collect {
                val nfcData = it.getData()
                // A result is sent only when the scan succeeded, the data is non-null and the
                // screen is in a bottom sheet; in every other case the card is ignored here.
                if (it.isSuccess() && nfcData != null && isFragmentShownInBottomSheet()) {
                    sendToNavigationResult(nfcData, NFC_FRAGMENT_REQUEST_KEY, NFC_FRAGMENT_BUNDLE_KEY)
                }
            }
        }

        binding.ypayBackButton.setOnClickListener {
            viewModel.onBackPressed()
        }
        // The button is forced to ENABLED up front; no other call in this screen changes its
        // state.
        binding.ypayDisabledLayout.ypayEnableButton.updateState(MainButtonStateView.State.ENABLED)

        val drawable = AnimatedVectorDrawableCompat.create(requireContext(), DesignR.drawable.ypay_ic_nfc_spinner)
        binding.ypayEnabledLayout.ypayProgressImage.setImageDrawable(drawable)
        // create can return null, and then no spinner is set and start is skipped.
        drawable?.start()

        binding.ypayDisabledLayout.ypayEnableButton.setOnClickListener {
            viewModel.onOpenNfcSettings()
            // startActivity throws if no activity handles the NFC settings intent; runCatching
            // swallows that, so only the view-model call takes effect.
            runCatching { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) }
        }

        binding.ypayEnterManually.setOnClickListener {
            viewModel.onEnterManuallyRequest()
        }

        listenNfcState()

        if (isFragmentShownInBottomSheet()) {
            // The shared-element animation is set up only in the bottom-sheet case.
            setAnimationSharedElement()
        }
    }

    private fun listenNfcState() {
        // Collected on the view's lifecycle scope, so updates stop when the view is destroyed;
        // each state shows exactly one of the three layouts.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            requestController().state.collect { nfcState ->
                when (nfcState) {
                    is NfcScanState.UnsupportedDevice -> showNfcNotSupportPlaceholder()
                    is NfcScanState.DisabledNfc -> showNfcDisabledPlaceholder()
                    is NfcScanState.EnabledNfc -> showNfcEnabledPlaceholder()
                }
            }
        }
    }

    private fun requestController(): NfcController {
        // Reads the controller through the view model on each call instead of holding it in a
        // field.
        return viewModel.nfcController
    }

    /**
     * Each placeholder function hides the other two layouts. For the enabled case, only the
     * progress image is toggled, never the root of the enabled layout.
     */
    private fun showNfcDisabledPlaceholder() {
        binding.ypayEnabledLayout.ypayProgressImage.isVisible = false
        binding.ypayDisabledLayout.root.isVisible = true
        binding.ypayNotSupportLayout.root.isVisible = false
    }

    private fun showNfcNotSupportPlaceholder() {
        binding.ypayEnabledLayout.ypayProgressImage.isVisible = false
        binding.ypayDisabledLayout.root.isVisible = false
        binding.ypayNotSupportLayout.root.isVisible = true
    }

    private fun showNfcEnabledPlaceholder() {
        binding.ypayEnabledLayout.ypayProgressImage.isVisible = true
        binding.ypayDisabledLayout.root.isVisible = false
        binding.ypayNotSupportLayout.root.isVisible = false
    }
}
