/*
 * Source-retained int-def limiting a value to View.VISIBLE, View.INVISIBLE or View.GONE. Lint can
 * then flag other integers passed where it is applied, such as in setCalendarDetailVisibility.
 */
package com.weldavio.meiji.ui.calendar.view

import android.view.View
import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(
    value = [
        View.VISIBLE,
        View.INVISIBLE,
        View.GONE,
    ]
)
@Retention(AnnotationRetention.SOURCE)
@Target(
    allowedTargets = [AnnotationTarget.TYPE,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE]
)
annotation class Visibility  ()
