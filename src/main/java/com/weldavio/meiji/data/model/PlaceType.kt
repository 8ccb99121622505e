/*
 * Annotation for strings that hold a place type, with the allowed values kept as constants in its
 * companion object.
 */
package com.weldavio.meiji.data.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * SOURCE retention drops the annotation at compile time, so nothing checks the annotated values at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class PlaceType {
    companion object {
        const val TYPE_PLACE = "place"
        const val TYPE_VIA = "via"
    }
}
