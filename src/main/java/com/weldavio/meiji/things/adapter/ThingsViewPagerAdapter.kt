/*
 * Pages of day data for a RecyclerView-backed pager. Each page shows a date header, a background
 * chosen by whether the day is today, past or later, and a nested list of that day's items.
 * onBindViewHolder hands the item at a position to the holder, together with the two listeners
 * held by the adapter, and the holder passes them on to its nested ThingsAdapter. The status-bar
 * height is read when a holder is created, so it should be set before the first page is inflated.
 */
package com.weldavio.meiji.things.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.FragmentThingsBinding
import com.weldavio.meiji.things.viewmodel.MainPageItems
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.viewmodel.dayUnit
import com.weldavio.meiji.ui.calendar.viewmodel.monthUnit

class ThingsViewPagerAdapter(
    var statusBarHeight: Int = 0,
    private val dataList: MutableList<MainPageItems> = mutableListOf()
) : RecyclerView.Adapter<ThingsViewPagerAdapter.ViewHolder>() {
    /**
     * Holds only the binding from the latest onCreateViewHolder call. Each holder keeps its own
     * view references taken at construction, so a later call overwrites the field while earlier
     * holders keep their views.
     */
    private var _binding: FragmentThingsBinding?= null
    private val binding get() = _binding!!

    var onMainItemClickListener : OnMainItemClickListener? = null
    var onTaskCheckChangedListener : OnTaskCheckChangedListener? = null

    class ViewHolder(
        private val statusBarHeight: Int,
        binding: FragmentThingsBinding
    ) : RecyclerView.ViewHolder(binding.root){
        private val root = binding.root
        private val context = binding.root.context
        /**
         * Each holder owns one nested adapter, reused across binds; only its listeners and data
         * are replaced.
         */
        private val childRVAdapter = ThingsAdapter()
        private val tvNoRecord = binding.tvNoRecord
        private val rvChildren = binding.rvChildren
        private val tvHeader = binding.tvHeader

        fun bindView(
            position: Int,
            data: MainPageItems,
            onMainItemClickListener: OnMainItemClickListener? = null,
            onTaskCheckChangedListener: OnTaskCheckChangedListener? = null
        ){
            val day = data.date
            val month = "${day.month()}$monthUnit"
            val date = "${day.day}$dayUnit"
            val weekDay = day.chineseDayOfWeek?.let { "  $it" } ?: ""
            val dateStr = "$month$date$weekDay"
            // Bold stops one character short of the end of the month part and of the day part.
            // With a one-character unit only the numbers are bold: for "12" plus a unit,
            // month.length is 3 and the first span covers indices 0 and 1.
            val spannableString = SpannableString(dateStr).apply {
                setSpan(StyleSpan(Typeface.BOLD),0, month.length -1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD),month.length, (month.length + date.length - 1),Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvHeader.setText(spannableString,TextView.BufferType.SPANNABLE)
            val headerLayoutParams = tvHeader.layoutParams as ConstraintLayout.LayoutParams
            // For example, a status-bar height of 72px at density 3 gives 72 + 48 = 120px of top
            // margin.
            headerLayoutParams.topMargin = statusBarHeight + SizeUtils.dp2px(16f)

            root.setBackgroundResource(
                when {
                    today.range().contains(day.timestamp) ->{
                        android.R.color.white
                    }
                    day.timestamp < today.start() ->{
                        R.drawable.bg_main_past
                    }
                    else ->{
                        R.drawable.bg_main_feature
                    }
                }
            )

            rvChildren.layoutManager = LinearLayoutManager(context)
            Log.e("sy_debug","pos=$position, adapter data(${day}), cl:${data.currentLocation}:tasks=${data.allTask.size}" +
                    ", normals=${data.allNormalRecord.size}, places=${data.allPlace.size}")
            childRVAdapter.onMainItemClickListener = onMainItemClickListener
            childRVAdapter.onTaskCheckChangedListener = onTaskCheckChangedListener
            rvChildren.adapter = childRVAdapter
            Log.d("VPAdapter: ", data.toString())

            childRVAdapter.data = data

            // A non-empty nested list is shown with its view cache sized to its item count, so
            // rows scrolled off the page stay cached. An empty list is hidden and the no-record
            // text is shown.
            childRVAdapter.itemCount.takeIf { it > 0 }?.run {
                tvNoRecord.visibility = View.GONE
                rvChildren.visibility = View.VISIBLE
                rvChildren.setItemViewCacheSize(this)
            } ?: run{
                tvNoRecord.visibility = View.VISIBLE
                rvChildren.visibility = View.GONE
            }
            tvHeader.setOnClickListener {
                onMainItemClickListener?.onDateClick(day)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = run {
        _binding = FragmentThingsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        ViewHolder(statusBarHeight,binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.e("sy_debug","vp adapter: onBindViewHolder: position=$position, item:${dataList[position].date}")
        holder.bindView(
            position,
            dataList[position],
            onMainItemClickListener,
            onTaskCheckChangedListener
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The adapter's own list is emptied and refilled with the given items, then every page is
     * redrawn; an empty argument leaves the pager with no pages.
     */
    fun updateData(data: List<MainPageItems>){
        dataList.clear()
        if (data.isNotEmpty()){
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }
}
