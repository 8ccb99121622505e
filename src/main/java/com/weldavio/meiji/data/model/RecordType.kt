/*
 * Fixed set of record kind strings; the StringDef lets Android lint flag any literal outside these
 * five where the annotation is applied.
 */
package com.weldavio.meiji.data.model

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@StringDef(
    RecordType.RECORD,
    RecordType.AUTO_RECORD,
    RecordType.TASK,
    RecordType.NOTE,
    RecordType.HISTORY_PHOTO
)
/**
 * SOURCE retention keeps the check at lint time only, so values arriving at runtime, such as
 * strings read from the database, are not checked.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class RecordType {
    companion object{
        const val RECORD: String = "record"
        const val AUTO_RECORD: String = "auto_record"
        const val TASK: String = "task"
        const val NOTE: String = "note"
        const val HISTORY_PHOTO: String = "history_photo"

    }
}
