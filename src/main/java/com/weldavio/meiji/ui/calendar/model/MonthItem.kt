/*
 * Holds a selectable month entry with its index, display text and mutable checked and enable
 * flags.
 */
package com.weldavio.meiji.ui.calendar.model

data class MonthItem(
    val monthIndex: Int,
    val month: String,
    var checked: Boolean = false,
    var enable: Boolean = true,
) : IItem {
    override fun toString(): String {
        return "Month:[$month, index=$monthIndex, checked:$checked, enable:$enable]"
    }

    /**
     * All four fields, including the mutable flags, take part in equality, so two items for the
     * same month differ once one of them is checked or disabled.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthItem) return false
        if (monthIndex != other.monthIndex) return false
        if (month != other.month) return false
        if (checked != other.checked) return false
        if (enable != other.enable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = monthIndex
        result = 31 * result + month.hashCode()
        result = 31 * result + (if (checked) 1 else 0)
        result = 31 * result + (if (enable) 1 else 0)
        return result
    }
}
