/*
 * Time and Record helpers: day-bounded range checks, pairing a record with its place from
 * DatabaseRepository, choosing the time a record counts under, and building debug text for one
 * record or a list.
 */
package com.weldavio.meiji.utils

import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.model.DatabaseRepository

val UNKNOWN_ADDRESS = Utils.getApp().getString(R.string.unknown_address)

/**
 * Bounds come from Day(start).start() and Day(endNotInclude).end(), not the raw longs; with no
 * start only the upper bound is checked.
 */
fun Long.inRange(start: Long? = null, endNotInclude: Long): Boolean = when (start) {
    null -> this < Day(endNotInclude).end()
    else -> Day(start).start() <= this && this < Day(endNotInclude).end()
}

suspend fun Record.withPlace(): Pair<Record, Place?> {
    return (this to DatabaseRepository.getPlaceById(this.placeId))
}

/**
 * A task has a time only once completedTime is set; every other type uses belongTime, else
 * createdTime.
 */
fun Record.actualTime(): Long? = when (type) {
    "task" -> when (completedTime) {
        null -> null
        else -> belongTime ?: createdTime
    }

    else -> belongTime ?: createdTime
}


fun Record.toSimpleString(): String = "\nNote:[" +
        "\n\tid:${id}," +
        "\n\ttype=${type}," +
        "\n\ttime=${actualTime()?.let { Day(it) } ?: "no time"}," +
        "\n\tcontent=${title ?: ""}${content}," +
        "\n\timage(size:${photos?.size}):{${photos}\n\t}," +
        "\n\tplaceId:${placeId}" +
        "\n]"

/**
 * An empty list gives "note list[\n]".
 */
fun List<Record>.toSimpleString(): String = this.fold("note list[") { acc, record -> acc + "\t" + record.toSimpleString() } + "\n]"
