package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

/** The bank sheet has no one-off effects: its snackbars go through the session's emitter. */
internal sealed interface BankSelectionSideEffect
