/*
 * Limits string parameters, properties, fields and locals to the six navigation tag constants
 * listed in StringDef. The constants sit in the annotation's companion, so callers write them as
 * NavTag.NAV_SEARCH and so on.
 */
package com.weldavio.meiji.things

import androidx.annotation.StringDef

/**
 * 所有点击事件对应的标签
 */
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
/**
 * With source retention the annotation only drives compile-time checks and is gone at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    NavTag.NAV_SEARCH,
    NavTag.NAV_TRACK,
    NavTag.NAV_PROFILE,
    NavTag.NAV_CALENDAR,
    NavTag.NAV_DETAIL_EDIT,
    NavTag.NAV_RETROSPECT
)
annotation class NavTag {
    companion object {
        //搜索
        const val NAV_SEARCH = "NAV_SEARCH"
        //记录轨迹
        const val NAV_TRACK = "NAV_TRACK"
        //个人主页
        const val NAV_PROFILE = "NAV_PROFILE"
        //日历
        const val NAV_CALENDAR = "NAV_CALENDAR"
        //编辑详情
        const val NAV_DETAIL_EDIT = "NAV_DETAIL_EDIT"
        //回顾
        const val NAV_RETROSPECT = "NAV_RETROSPECT"
    }
}
