/*
 * Opens a bank app for a QR payment. buildLaunchingUri fills the bank's URL template with the
 * order id and query taken from qrUrl, then launchBank fires an ACTION_VIEW intent at that URI
 * from the application context. A false result means either the URI could not be built or no
 * installed activity handles it.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.safedk.android.utils.Logger
import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.core.di.context.ApplicationContext

import javax.inject.Inject

internal class SbpBankLauncher @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * @return isBankLaunched
     * If there is no bank on the user's device or necessary uri is invalid.
     */
    internal fun launchBank(
        bank: AvailablePaymentsBank,
        qrUrl: String
    ): Boolean {
        // The URI is null when qrUrl has no path or no query, and the method then returns false
        // without trying to start anything.
        val uri = buildLaunchingUri(bank, qrUrl) ?: return false

        try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                // The context is the application context, not an Activity, so starting an activity
                // from it requires NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = uri
            }
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            context.startActivity(intent)

            return true
        } catch (e: ActivityNotFoundException) {
            return false
        }
    }

    private fun buildLaunchingUri(
        bank: AvailablePaymentsBank,
        qrUrl: String
    ): Uri? {
        val template = bank.data.urlTemplate.value

        // There is no information about bank orderId. Let's do it by ourselves.
        val orderId = Uri.parse(qrUrl).path?.dropWhile { it == '/' }

        val query = Uri.parse(qrUrl).query

        // A placeholder absent from the template is simply left unreplaced.
        return if (orderId == null || query == null) null
        else Uri.parse(
            template
                .replace(TEMPLATE_ORDER_ID, orderId)
                .replace(TEMPLATE_QUERY_ID, "?$query")
        )
    }

    private companion object {

        const val TEMPLATE_ORDER_ID = "{QRC_ID}"
        const val TEMPLATE_QUERY_ID = "{QUERY_STRING}"
    }
}
