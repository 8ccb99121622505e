/*
 * Lists a fixed span of years that ends at the current year, each shown as a TextView a quarter of
 * the usable screen width wide. Taps are reported through OnYearClickListener. A tap only passes
 * the year to the listener; the highlighted year changes when the caller calls updateSelected.
 * scrollPosition maps a year to its list index.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.R
import java.util.Calendar

/**
 * Number of past years shown before the current one, so the list holds this many plus one.
 */
const val defaultYearCount = 21

class YearAdapterOld(context: Context, var yearCount: Int = defaultYearCount) :
  RecyclerView.Adapter<YearAdapterOld.YearTabViewHolder>() {
  private var listener: OnYearClickListener? = null

  /**
   * 未选中文字颜色
   */
  private val unselectColor = ContextCompat.getColor(context, R.color.grey_c3)

  /**
   * 选中文字颜色
   */
  private val selectedColor = ContextCompat.getColor(context, R.color.color_3b3b3b)

  /**
   * 内容比例，一行 4 个平分
   */
  private val itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32F)) / 4

  /**
   * 数据源
   */
  private val dataList = mutableListOf<YearItem>()

  /**
   * Fills years in ascending order; for example, yearCount 2 gives currentYear-2, currentYear-1
   * and currentYear, with only the current year selected.
   */
  init {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    for (i in yearCount downTo 0) {
      dataList.add(YearItem(currentYear - i, i == 0))
    }
  }

  class YearTabViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearTabViewHolder {
    val yearTab = TextView(parent.context)
    /**
     * A newly built TextView has no layout params yet, so a new set is created with the fixed item
     * width.
     */
    yearTab.layoutParams =
      (yearTab.layoutParams ?: ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
        width = itemWidth
      }
    yearTab.setPadding(SizeUtils.dp2px(25F), 0, SizeUtils.dp2px(25F), 0)
    yearTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
    return YearTabViewHolder(yearTab)
  }

  override fun onBindViewHolder(holder: YearTabViewHolder, position: Int) {
    val year = dataList[position]
    val tab = holder.itemView as TextView
    tab.apply {
      text = year.year.toString()
      setTextColor(if (year.selected) selectedColor else unselectColor)
      setOnClickListener {
        // The color comes from the item's unchanged selected flag; the selection itself is not
        // altered here.
        tab.setTextColor(if (year.selected) selectedColor else unselectColor)
        listener?.onYearClick(year.year)
      }
    }
  }

  override fun getItemCount() = dataList.size


  /**
   * Years outside the first-to-last range are ignored. Otherwise only the matching year is
   * selected and every row is redrawn.
   */
  fun updateSelected(y: Int) {
    val startYear = dataList.first().year
    val lastYear = dataList[itemCount - 1].year
    val isOutBounds = y !in startYear..lastYear
    if (isOutBounds) {
      return
    }
    dataList.forEach {
      it.selected = it.year == y
    }
    notifyItemRangeChanged(0, itemCount)
  }

  /**
   * Returns the year's index, or null when the year is not in the list.
   */
  fun scrollPosition(y: Int): Int? {
    val firstIndex = dataList.indexOfFirst {
      y == it.year
    }
    return if (firstIndex >= 0) firstIndex else null
  }
  data class YearItem(var year: Int, var selected: Boolean)

  interface OnYearClickListener {
    fun onYearClick(year: Int)
  }

  fun setOnYearClickListener(l: OnYearClickListener? = null) {
    this.listener = l
  }
}
