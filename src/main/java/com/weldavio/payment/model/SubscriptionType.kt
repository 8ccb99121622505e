/*
 * Names the two subscription periods; kotlinx.serialization encodes each by its entry name, so
 * renaming one changes the data.
 */
package com.weldavio.payment.model

enum class SubscriptionType {
    YEAR,
    MONTH
}
