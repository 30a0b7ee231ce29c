// Temporary, see PendingCore.kt.
package com.yandex.pay.inapps.core.finances.exceptions

public sealed class AmountException : Exception() {
    public class NegativeAmount : AmountException()
}
