/*
 * A marker annotation with no members, kept only in source, so it is absent from compiled code.
 */
package com.weldavio.meiji.ui.album

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class ItemMode
