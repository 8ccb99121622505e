/*
 * Marks String values that name a GPS coordinate system, with the two accepted names kept as
 * companion constants.
 */
package com.weldavio.meiji.data.model

import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.LOCAL_VARIABLE
import kotlin.annotation.AnnotationTarget.PROPERTY
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * GPS类型，WGS84: 使用GPS芯片原始GPS坐标系; GCJ02: 国测局标准坐标系
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    TYPE,
    VALUE_PARAMETER,
    PROPERTY,
    FIELD,
    LOCAL_VARIABLE,
)
/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing checks it at
 * runtime.
 */
annotation class GPSType {
    companion object {
        const val WGS84 = "WGS84"
        const val GCJ02 = "GCJ02"
    }
}
