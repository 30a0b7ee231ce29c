package com.yandex.pay.inapps.feature.nfc

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStoreProvider
import com.yandex.pay.inapps.core.di.feature.ProjectFeatureDependencies
import com.yandex.pay.inapps.core.di.feature.ProjectFeatureDependenciesProvider
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouterImpl
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouterImpl
import com.yandex.pay.inapps.core.network.metrica.LogMetrica
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import com.yandex.pay.inapps.feature.nfc.api.NfcFeatureDependencies
import com.yandex.pay.inapps.feature.nfc.api.models.NfcResult
import com.yandex.pay.inapps.feature.nfc.impl.databinding.YpayFragmentNfcScanBinding
import com.yandex.pay.inapps.feature.nfc.impl.internal.presentation.NfcScannerFragment
import com.yandex.pay.inapps.feature.nfc.impl.internal.presentation.listenNfcResult
import com.yandex.pay.inapps.stubs.nfc.NfcCardStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import com.yandex.pay.inapps.core.design.R as DesignR

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NfcCardStub.IsoDepShadow::class])
class NfcScannerTest {

    class HostActivity : AppCompatActivity(), ProjectFeatureDependenciesProvider, FeaturesComponentsStoreProvider {
        override val featuresComponentsStore = FeaturesComponentsStore()
        override val projectFeatureDependencies: ProjectFeatureDependencies = object : ProjectFeatureDependencies, NfcFeatureDependencies {
            override val featuresComponentsStore get() = this@HostActivity.featuresComponentsStore
            override val fullscreenRouter = FullscreenRouterImpl(CoroutineScopes())
            override val bottomSheetRouter = BottomSheetRouterImpl(CoroutineScopes())
            override val metrica = LogMetrica()
            override val activity get() = this@HostActivity
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(DesignR.style.ypay_Theme_YPay)
            super.onCreate(savedInstanceState)
        }
    }

    /** The bottom sheet the scanner is shown in. */
    class Sheet : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(requireContext()).apply { id = SHEET_CONTAINER }
    }

    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun deviceWithNfc() {
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    /** The scanner in a sheet beside the [opener] screen. */
    private fun openScanner(opener: Fragment = Fragment()): NfcScannerFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val sheet = Sheet()
        activity.supportFragmentManager.beginTransaction().add(opener, "opener").add(android.R.id.content, sheet).commitNow()
        val scanner = NfcScannerFragment()
        sheet.childFragmentManager.beginTransaction().add(SHEET_CONTAINER, scanner).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return scanner
    }

    private fun NfcScannerFragment.binding() = YpayFragmentNfcScanBinding.bind(requireView())

    @Test
    fun presentedCardComesBackToTheOpenerAsNfcResult() {
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(application))
        adapter.setEnabled(true)
        val opener = Fragment()
        val scanner = openScanner(opener)
        var result: NfcResult? = null
        opener.listenNfcResult { result = it }

        val card = NfcCardStub("2200123456789012", expiryMonth = 5, expiryYear = 2027)
        // the scanner collects cards on another thread: present the card until it is taken
        repeat(100) {
            if (result == null) {
                adapter.dispatchTagDiscovered(card.tag)
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        assertEquals(NfcResult("2200123456789012", expiryMonth = 5, expiryYear = 2027), result)
        assertTrue(scanner.binding().ypayEnabledLayout.ypayProgressImage.isVisible)
    }

    @Test
    fun nfcOffAndNoNfcShowTheirPlaceholders() {
        val off = openScanner().binding()
        assertTrue(off.ypayDisabledLayout.root.isVisible && !off.ypayNotSupportLayout.root.isVisible)

        ShadowNfcAdapter.setNfcHardwareExists(false)
        val absent = openScanner().binding()
        assertTrue(absent.ypayNotSupportLayout.root.isVisible && !absent.ypayDisabledLayout.root.isVisible)
    }

    private companion object {
        const val SHEET_CONTAINER = 0x0fff0001
    }
}
