/*
 * Pairs a Record with a mutable flag that decides whether its row shows a month and year header.
 */
package com.weldavio.meiji.ui.proceeding

import com.weldavio.meiji.data.model.Record

data class ProceedingItem(val record: Record, var showHeader: Boolean = false)
