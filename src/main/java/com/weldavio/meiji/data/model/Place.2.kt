/*
 * Builds a one-line display address for nullable Place and PlaceEntity values, using the same
 * rules for both types.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.UNKNOWN_ADDRESS

/**
 * A null receiver gives null. Otherwise poi is used, then address if poi is blank, then
 * UNKNOWN_ADDRESS if both are blank.
 */
fun Place?.simpleAddress(): String? {
    return if (this == null) null else if (poi.isNullOrBlank()) if (address.isNullOrBlank()) UNKNOWN_ADDRESS else address else poi
}

fun PlaceEntity?.simpleAddress(): String? {
    return if (this == null) null else if (poi.isNullOrBlank()) if (address.isNullOrBlank()) UNKNOWN_ADDRESS else address else poi
}
