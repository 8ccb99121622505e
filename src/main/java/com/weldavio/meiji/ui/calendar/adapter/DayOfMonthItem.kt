/*
 * Makes a day cell Parcelable so lists of them can travel in a Bundle. Each nullable Int is
 * written as a presence flag followed by its value only when present. isSelected is written as 1
 * or 0, then state. createFromParcel reads in exactly that order, so adding or reordering a field
 * means changing both methods together.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DayOfMonthItem(
    val year: Int? = null,
    val month: Int? = null,
    val day: Int? = null,
    val dayOfWeek: Int? = null,
    var isSelected: Boolean = false,
    var state: Int = 0
) : Parcelable {
    /**
     * Named CREATOR so the Parcelable machinery can find the creator on the class.
     */
    companion object CREATOR : Parcelable.Creator<DayOfMonthItem> {
        override fun createFromParcel(parcel: Parcel): DayOfMonthItem {
            // The value is read only when the flag is non-zero. For example, 0 gives null, and 1
            // followed by 2024 gives 2024.
            val year = if (parcel.readInt() == 0) null else parcel.readInt()
            val month = if (parcel.readInt() == 0) null else parcel.readInt()
            val day = if (parcel.readInt() == 0) null else parcel.readInt()
            val dayOfWeek = if (parcel.readInt() == 0) null else parcel.readInt()
            return DayOfMonthItem(
                year = year,
                month = month,
                day = day,
                dayOfWeek = dayOfWeek,
                isSelected = parcel.readInt() != 0,
                state = parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<DayOfMonthItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null year writes only 0, and year 2024 writes 1 then 2024.
        if (year == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        if (month == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(month)
        }
        if (day == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(day)
        }
        if (dayOfWeek == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(dayOfWeek)
        }
        // Read back as true for any non-zero value.
        parcel.writeInt(if (isSelected) 1 else 0)
        // Written last, matching the final read in createFromParcel.
        parcel.writeInt(state)
    }
}
