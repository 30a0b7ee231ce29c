// Temporary: the parts of core.finances that FinancialAmount needs, until the finances area lands
// in this branch. Drop this folder (and its pom line) when it does.
package com.yandex.pay.inapps.core.finances

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The amount as its decimal text. */
public class FinancialAmountSerializer : KSerializer<FinancialAmount> {
    override val descriptor = PrimitiveSerialDescriptor("FinancialAmount", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: FinancialAmount): Unit = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): FinancialAmount = FinancialAmount(decoder.decodeString())
}
