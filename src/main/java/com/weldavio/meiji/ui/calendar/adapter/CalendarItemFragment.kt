/*
 * Shows one page of a month grid, built as a seven-column RecyclerView of DayOfMonthItem cells
 * that DayOfMonthAdapter draws. The items come from the fragment arguments under CALENDAR_ARG. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.weldavio.meiji.ui.calendar.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.weldavio.meiji.databinding.FragmentCalendarItemBinding
import com.weldavio.meiji.ui.calendar.decoration.DayItemDecoration
import com.weldavio.meiji.ui.calendar.view.widget.FixedGridLayoutManager

class CalendarItemFragment : Fragment() {
    private var _binding: FragmentCalendarItemBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentCalendarItemBinding
        get() = _binding!!

    private val calendarItemAdapter = DayOfMonthAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarItemBinding.inflate(inflater, container, false)
        binding.root.adapter = calendarItemAdapter
        binding.root.layoutManager = FixedGridLayoutManager(requireContext(), 7)
        binding.root.addItemDecoration(DayItemDecoration())
        // With no arguments or no list under the key, the grid stays empty.
        arguments?.getParcelableArrayList<DayOfMonthItem>(CALENDAR_ARG)?.also {
            calendarItemAdapter.updateData(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the view hierarchy after the view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }
}
