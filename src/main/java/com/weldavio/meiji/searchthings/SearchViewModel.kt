/*
 * Searches stored records for text anywhere in them and returns matches grouped into per-day
 * sections, each labelled with its day, month and year. The query and conversion run on the IO
 * dispatcher and fill a list that is returned once that work finishes.
 */
package com.weldavio.meiji.searchthings

import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.searchthings.data.SearchResultItem
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.model.CommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchViewModel: CommonViewModel() {
    suspend fun doSearch(text:String): List<SearchResultItem> {
        // An empty or whitespace-only query returns an empty list without reaching the database.
        if (text.isBlank()) {
            return emptyList()
        } else {
            val list = mutableListOf<SearchResultItem>()
            withContext(Dispatchers.IO){
                // Records whose text holds the query; one section per day; records without a belong
                // time are left out
                DB.searchRecords("%$text%")
                    .map { it.toResourceData() }
                    .sortedBy { it.belongTime }
                    .groupBy { it.belongTime?.let { time -> Day(time) } }
                    .map { (k, v) ->
                        if (k != null) {
                            // The records were sorted by time before grouping, and groupBy keeps
                            // the order in which keys first appear, so sections are added earliest
                            // first.
                            list.add(
                                SearchResultItem(
                                    k.day,
                                    k.month(),
                                    k.year,
                                    v
                                )
                            )
                        }
                        k
                    }
            }
            // The caller suspends until the IO block completes, so every section is added by this
            // point.
            return list
        }
    }
}
