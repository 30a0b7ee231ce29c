package com.yandex.pay.inapps.feature.nfc.api

import com.yandex.pay.inapps.core.di.feature.Feature
import com.yandex.pay.inapps.core.navigation.FeaturesGraph

/**
 * Scans a bank card over NFC. A screen opens [createFeatureRoute] in the bottom sheet (the scanner
 * hands the card on only there) and gets the card through `listenNfcResult`; the sheet's graph
 * takes the scanner from [provideFeaturesGraph] (or includes `navigation/ypay_nfc_graph`).
 */
internal interface NfcFeature : Feature, FeaturesGraph
