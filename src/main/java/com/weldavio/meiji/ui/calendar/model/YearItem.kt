/*
 * Holds a selectable year entry. Equality and hashCode include the mutable checked flag, so
 * checked and unchecked items for the same year are unequal.
 */
package com.weldavio.meiji.ui.calendar.model

data class YearItem(
    val year: Int,
    var checked: Boolean = false,
) : IItem {
    override fun toString(): String {
        return "Year[$year, checked:$checked]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YearItem) return false
        if (year != other.year) return false
        if (checked != other.checked) return false
        return true
    }

    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + (if (checked) 1 else 0)
        return result
    }
}
