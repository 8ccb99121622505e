/*
 * A string-valued annotation limits String values to a fixed set of resource kind names, which
 * lint checks through StringDef.
 */
package com.weldavio.meiji.data.model

import androidx.annotation.StringDef

@StringDef(
    ResourceType.PLACE,
    ResourceType.ADDRESS,
    ResourceType.RECORD,
    ResourceType.PHOTO,
    ResourceType.CHARACTER,
    ResourceType.NOTE,
    ResourceType.TAG
)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
/**
 * Source retention keeps the annotation for compile-time checks only, with no trace at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ResourceType {
    companion object {
        const val PLACE = "place"
        const val ADDRESS = "address"
        const val RECORD = "record"

        const val PHOTO = "photo"
        const val CHARACTER = "character"

        const val NOTE = "note"
        const val TAG = "tag"
    }
}
