/*
 * Marker annotation kept only in source, with no runtime effect, for types, parameters,
 * properties, fields and locals.
 */
package com.weldavio.meiji.ui.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
annotation class OpResourceData()
