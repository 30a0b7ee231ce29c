/*
 * Fragment for the checkout auth screen that turns view-model side effects into activity-result
 * launches. Both launchers come from the view model and are set in onViewCreated. Each side effect
 * launches one of them with the scope set read from resources.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.yandex.pay.inapps.core.di.viewmodel.featureViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.feature.auth.impl.internal.di.AuthFeatureComponentFactory
import com.yandex.pay.inapps.feature.auth.impl.internal.models.OAuthScope
import com.yandex.pay.inapps.feature.auth.impl.loginsdk.R
import kotlin.properties.Delegates

internal class AuthFragment : BaseFragment<
    AuthUiState,
    AuthSideEffect>(
    layout = R.layout.ypay_fragment_checkout_auth
) {

    override val viewModel: AuthViewModel by featureViewModel(AuthFeatureComponentFactory)

    private fun getAuthScope(): OAuthScope {
        // With no attached context this gives null, and the scope set falls back to empty.
        val scopes = context?.resources?.getStringArray(R.array.yandexpay_authsdk_scopes)
        return OAuthScope(
            scopes?.toSet() ?: emptySet()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        authLauncher = viewModel.authLauncher(this)
        selectUserLauncher = viewModel.selectUserLauncher(this)
        // Launchers are assigned before the base setup runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun sideEffect(sideEffect: AuthSideEffect) {
        when (sideEffect) {
            AuthSideEffect.OpenYandexAuth -> authLauncher.launch(getAuthScope())
            AuthSideEffect.SelectUser -> selectUserLauncher.launch(getAuthScope())
        }
    }

    /**
     * Delegates.notNull makes any read before onViewCreated throw IllegalStateException instead of
     * yielding null.
     */
    private var authLauncher: ActivityResultLauncher<OAuthScope> by Delegates.notNull()
    private var selectUserLauncher: ActivityResultLauncher<OAuthScope> by Delegates.notNull()
}
