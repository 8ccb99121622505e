/*
 * Source-only marker annotation without members, usable on types, parameters, properties, fields
 * and local variables.
 */
package com.weldavio.meiji.ui.calendar.view

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [AnnotationTarget.TYPE,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE]
)
annotation class OffsetTimeMode
