/*
 * Pairs a day, month and year with the records listed under them.
 */
package com.weldavio.meiji.searchthings.data

import com.weldavio.meiji.data.model.Record

class SearchResultItem(
    val date: Int,
    val month: Int,
    val year: Int,
    val notes: List<Record>
)
