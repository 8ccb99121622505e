/*
 * Shows a calendar picker dialog. Its layout root holds the day list and the selection, which are
 * shared through an activity-scoped CalendarViewModel. The CALENDAR_TYPE argument, read in
 * onCreateView, sets the title, the clear-button visibility and the check mark, and decides
 * whether a picked date is also sent back. Picking a day always refreshes MainViewModel and stores
 * the day; the clear controls post CLEAR_TASK_RESULT instead. Listeners are wired in onCreateView
 * and detached in onDestroyView before the binding is dropped.
 */
package com.weldavio.meiji.ui.calendar

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.meiji.databinding.DialogCalendarBinding
import com.weldavio.meiji.things.viewmodel.MainViewModel
import com.weldavio.meiji.things.viewmodel.today
import com.weldavio.meiji.ui.calendar.model.Day
import com.weldavio.meiji.ui.calendar.view.OnDateSelectedListener
import com.weldavio.meiji.ui.calendar.viewmodel.CalendarViewModel

class CalenderDialog : DialogFragment(), View.OnClickListener, OnDateSelectedListener {

    private var _binding: DialogCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: CalendarViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Defaults to main mode, so a dialog opened without arguments acts as the main calendar and
     * posts no select result.
     */
    private var calendarType: String = CALENDAR_TYPE_MAIN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 绑定视图
        _binding = DialogCalendarBinding.inflate(inflater, container, false)

        binding.root.dayList = viewModel.dayList
        // Falls back to today when the shared view model has no selection yet.
        binding.root.selectedDay = viewModel.selectedDay.value ?: today
        Log.i("calendar_debug", "view model($today) set --> ${binding.root.selectedDay}")

        // set title
        var startType = CALENDAR_TYPE_MAIN
        // Without arguments, the title, clear button and check mark keep whatever the layout sets.
        arguments?.let {
            val startMode = it.getString(CALENDAR_TYPE, CALENDAR_TYPE_MAIN)
            if (startMode != null) {
                // For example, CALENDAR_TYPE_SCHEDULE gives the detail-date title with the clear
                // button shown, while any unknown mode gets the same title with the button hidden.
                val (title, visible, hasCheckMark) = when (startMode) {
                    CALENDAR_TYPE_MAIN -> Triple(todayStr, View.GONE, true)
                    CALENDAR_TYPE_SCHEDULE -> Triple(detailDateStr, View.VISIBLE, true)
                    else -> Triple(detailDateStr, View.GONE, true)
                }
                binding.root.title = title
                binding.root.clearButtonVisible = visible
                binding.root.dayCheckMark = hasCheckMark
                startType = startMode
            }
        }
        calendarType = startType

        binding.root.dateSelectedListener = this
        binding.root.tvCancel.setOnClickListener(this)
        binding.root.tvClear.setOnClickListener(this)
        binding.root.viewClear.setOnClickListener(this)
        // 返回view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            // Clears the window background, pins the dialog 20dp below the top and narrows it by
            // 32dp. On a 1080px-wide screen at density 3 that is 1080 − 96 = 984px.
            dialog?.window?.run {
                setBackgroundDrawable(ColorDrawable(0))
                val lp = attributes
                lp.apply {
                    y = SizeUtils.dp2px(20f)
                    width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.TOP
                }
                // Reassigning attributes is what applies the changed params to the window.
                attributes = lp
            }

        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.root.tvCancel -> {
                dismiss()
            }
            // tvClear and viewClear act alike: each posts an empty bundle under CLEAR_TASK_RESULT,
            // then closes the dialog.
            binding.root.tvClear -> {
                setFragmentResult("CLEAR_TASK_RESULT", Bundle())
                dismiss()
            }
            binding.root.viewClear -> {
                setFragmentResult("CLEAR_TASK_RESULT", Bundle())
                dismiss()
            }
        }
    }

    override fun onDateSelected(day: Day) {
        Log.e("calendar_debug", "onDateSelected:--> $day")
        // Main data is refreshed for the picked day in every mode, not only the main one.
        mainViewModel.currentPage = 15
        mainViewModel.refreshMainData(day)
        // Null when there are no arguments, otherwise false unless the caller set the flag; it is
        // forwarded unchanged in the result.
        val changeTime = arguments?.getBoolean(CALENDAR_CHANGE_BELONG_TIME, false)
        // Stored before dismiss so the next opening starts on this day through onCreateView.
        viewModel.selectedDay.value = day

        // 非日历页面打开选择日期
        if (calendarType != CALENDAR_TYPE_MAIN) {
            setFragmentResult(
                "THINGS_CALENDAR_SELECT_RESULT",
                bundleOf(
                    "SELECTED_CALENDAR_RESULT" to day.toCalendar(),
                    "CALENDAR_CHANGE_BELONG_TIME" to changeTime
                )
            )
        }

        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the cancel and date listeners so the view stops calling back into this fragment
        // once its view is gone.
        _binding?.run {
            root.apply {
                tvCancel.setOnClickListener(null)
                dateSelectedListener = null
            }
        }
        _binding = null
    }
}
