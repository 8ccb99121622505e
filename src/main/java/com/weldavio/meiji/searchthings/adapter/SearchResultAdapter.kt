/*
 * Shows search results as one RecyclerView list in which task records come first and thing records
 * follow. setItems fills both lists and triggers a full rebind. getItemViewType splits positions
 * at the task count, and onBindViewHolder maps each position back into the matching list. Rows are
 * drawn by a ComposeView-backed RecordItemViewHolder, and clicks go to the registered
 * OnThingsClickListener.
 */
package com.weldavio.meiji.searchthings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginStart
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.things.adapter.LabelNameAdapter
import com.weldavio.meiji.ui.common.RecordItemProps
import com.weldavio.meiji.ui.common.RecordItemTheme
import com.weldavio.meiji.ui.common.RecordItemViewHolder
import com.weldavio.meiji.ui.model.NoteModel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val thingsResultData = mutableListOf<Record>()
    /**
     * Task records take positions 0 until this list's size and thing records follow them, so both
     * lists are read together by adapter position.
     */
    private val taskResultData = mutableListOf<Record>()

    private var listener: OnThingsClickListener? = null
    private val DEFAULT_SPAN_COUNT = 5
    private var TASK_TYPE = 0
    private val THINGS_TYPE = 1
    private val allPlaces = mutableListOf<Place>()

    /**
     * Both types that getItemViewType returns get a new ComposeView wrapped in
     * RecordItemViewHolder; the inflated layout is passed only to ThingsResultViewHolder in the
     * other branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.things_main_search_result_item,
            parent,
            false
        )
        return if (viewType == TASK_TYPE || viewType == THINGS_TYPE) {
            val composeView = ComposeView(parent.context)
            RecordItemViewHolder(composeView)
        } else {
            ThingsResultViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val data = when (viewType) {
            TASK_TYPE -> {
                taskResultData[position]
            }
            THINGS_TYPE -> {
                // Thing positions are shifted by the task count. For example, with 3 tasks and 2
                // things, position 4 has THINGS_TYPE and reads thingsResultData[1].
                thingsResultData[position - taskResultData.size]
            }
            else -> null
        }

        // The onClick lambda ignores its uuid and passes the bound record to the listener with
        // THINGS_TYPE as the item type. Nothing happens while no listener is set.
        data?.let { record ->
            // Compose View
            val props = RecordItemProps(
                dataDeprecated = record,
                theme = RecordItemTheme.ImageList,
                showTaskStatus = true,
                onClick = { uuid ->
                    listener?.onThingsClickListener(THINGS_TYPE, record)
                }
            )
            (holder as RecordItemViewHolder).bindData(props)
        }
    }

    override fun getItemCount(): Int {
        // The total is the sum of both lists, which matches the position split in getItemViewType.
        return thingsResultData.size + taskResultData.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < taskResultData.size) {
            TASK_TYPE
        } else {
            THINGS_TYPE
        }
    }

    /**
     * Picks the title color from the application's resources: the checked-text color when checked,
     * otherwise the default title color.
     */
    private fun updateTaskCheckState(holder: ThingsResultViewHolder, checked: Boolean) {
        if (checked) {
            holder.taskTitle.setTextColor(Utils.getApp().resources.getColor(R.color.task_item_checked_text_color))
        } else {
            holder.taskTitle.setTextColor(Utils.getApp().resources.getColor(R.color.color_363b42))
        }
    }

    /**
     * View-based holder that looks up its child views in the inflated search result item layout
     * when it is constructed.
     */
    class ThingsResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val labelAdapter = LabelNameAdapter()
        val contentText: TextView = view.findViewById(R.id.tv_content)
        private val cardRoot: ConstraintLayout = view.findViewById(R.id.card_root)
        val picGroup: RecyclerView = view.findViewById(R.id.rv_pic)
        val markGroup: ConstraintLayout = view.findViewById(R.id.mark_view)
        val mark: TextView = view.findViewById(R.id.tv_location_mark)
        val markTime: TextView = view.findViewById(R.id.tv_time_mark)

        val taskGroup: ConstraintLayout = view.findViewById(R.id.vs_task)
        val taskCheck: CheckBox = view.findViewById(R.id.cb_task)
        val taskTitle: TextView = view.findViewById(R.id.tv_task_title)

        val labelList: RecyclerView = view.findViewById(R.id.label_list)

        private val margin = cardRoot.marginStart + cardRoot.paddingStart
        /**
         * The card is narrower than the screen by the root's start margin plus start padding,
         * counted on both sides. For example, a 1080 px screen with 16 px margin and 8 px padding
         * gives 1080 - 48 = 1032.
         */
        val cardWidth = ScreenUtils.getAppScreenWidth() - margin * 2
        /**
         * Inside a main-scope coroutine, collects character names and then tag titles, turning
         * null names into empty strings. It then sets a left-aligned row flexbox layout on
         * labelList and gives the names to labelAdapter.
         */
        fun bindData(data: Record) {
            val labelNames = mutableListOf<String>()
            MainScope().launch {
                val note = NoteModel.just(data)
                note.characters.forEach {
                    labelNames.add(it.name ?: "")
                }
                val note2 = NoteModel.just(data)
                note2.tags.forEach {
                    labelNames.add(it.title ?: "")
                }

                val flexBoxLayoutManager = FlexboxLayoutManager(Utils.getApp())
                flexBoxLayoutManager.flexDirection = FlexDirection.ROW
                flexBoxLayoutManager.justifyContent = JustifyContent.FLEX_START
                labelList.layoutManager = flexBoxLayoutManager
                labelList.adapter = labelAdapter
                labelAdapter.setItems(labelNames)
            }
        }
    }

    /**
     * Both lists are cleared before copying, so earlier results never remain. notifyDataSetChanged
     * then recomputes every position against the new task/thing split.
     */
    fun setItems(thingsData: List<Record>, taskData: List<Record>) {
        thingsResultData.clear()
        taskResultData.clear()
        taskResultData.addAll(taskData)
        thingsResultData.addAll(thingsData)
        notifyDataSetChanged()
    }

    /**
     * Replaces the stored places with a copy of the given list's contents.
     */
    fun setAllPlaces(places: List<Place>) {
        allPlaces.clear()
        allPlaces.addAll(places)
    }

    fun setOnThingsClickListener(listener: OnThingsClickListener?) {
        this.listener = listener
    }

    /**
     * Receives the item type and the record of a clicked row.
     */
    interface OnThingsClickListener {
        fun onThingsClickListener(itemType: Int, note: Record)
    }
}
