/*
 * Lists search results grouped by day, in the reverse of the order given, with each row showing a
 * year and month/date header above a nested list of that day's records. Each ViewHolder owns its
 * own SearchResultAdapter, and bindData feeds it the day's records along with the click listener
 * and place list held here. setAllPlaces and setOnThingsClickListener do not refresh any rows, so
 * call them before setItems, whose notifyDataSetChanged rebinds every row with the current values.
 */
package com.weldavio.meiji.searchthings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.searchthings.data.SearchResultItem

class SearchGeneralAdapter:RecyclerView.Adapter<SearchGeneralAdapter.ViewHolder>() {
    private val itemsList =ArrayList<SearchResultItem>()
    private val allPlaces=ArrayList<Place>()
    private var listener:SearchResultAdapter.OnThingsClickListener?=null
    fun getItems(): List<SearchResultItem> = itemsList

    class ViewHolder(view: View):RecyclerView.ViewHolder(view){

        private val yearText:TextView=view.findViewById(R.id.header_year)
        private val dateText:TextView=view.findViewById(R.id.header_date)
        private val searchSectionList:RecyclerView=view.findViewById(R.id.search_section_list)

        private val searchAdapter: SearchResultAdapter = SearchResultAdapter()



        /**
         * Records whose type is exactly "task" go to tasks and all others go to notes. Each group
         * is sorted ascending by belongTime before being passed to the nested adapter.
         */
        fun bindData(data: SearchResultItem,listener: SearchResultAdapter.OnThingsClickListener?,allPlaces:List<Place>){
            dateText.text= Utils.getApp().getString(R.string.search_item_date,data.month,data.date)
            yearText.text= Utils.getApp().getString(R.string.search_item_year,data.year)
            searchSectionList.adapter=searchAdapter
            val notes=ArrayList<Record>()
            val tasks=ArrayList<Record>()
            data.notes.forEach{
                if (it.type=="task"){
                    tasks.add(it)
                }else{
                    notes.add(it)
                }
            }
            searchAdapter.setOnThingsClickListener(listener)
            searchAdapter.setItems(notes.sortedBy { it.belongTime },tasks.sortedBy { it.belongTime })
            searchAdapter.setAllPlaces(allPlaces)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val view=LayoutInflater.from(viewGroup.context).inflate(R.layout.things_main_search_item,viewGroup,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData(itemsList[position],listener,allPlaces)
    }

    override fun getItemCount(): Int = itemsList.size

    /**
     * Replaces the whole list in reverse order, so an input of [a, b, c] is shown as c, b, a.
     */
    fun setItems(item: List<SearchResultItem>){
        itemsList.clear()
        itemsList.addAll(item.reversed())
        notifyDataSetChanged()
    }

    fun setAllPlaces(places: List<Place>){
        allPlaces.clear()
        allPlaces.addAll(places)
    }

    fun setOnThingsClickListener(listener:SearchResultAdapter.OnThingsClickListener){
        this.listener=listener
    }
}
