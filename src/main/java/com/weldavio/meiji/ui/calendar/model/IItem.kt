package com.weldavio.meiji.ui.calendar.model

/**
 * Marks what a calendar list shows as one checkable item (a day, month or year).
 */
interface IItem
