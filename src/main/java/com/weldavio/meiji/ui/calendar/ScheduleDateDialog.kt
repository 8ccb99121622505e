/*
 * Offers quick date choices in a centered dialog: today, later, or a detailed pick. Today and
 * later post a bundle under THINGS_CALENDAR_SELECT_RESULT and dismiss, and cancel just dismisses.
 * Detail date swaps this dialog for CalenderDialog in schedule mode, which answers on the same
 * key. Click listeners are set when the view is made and removed in onDestroyView before the
 * binding is dropped.
 */
package com.weldavio.meiji.ui.calendar

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.databinding.DialogScheduleDateBinding
import com.weldavio.meiji.utils.safeLifecycleScope
import kotlinx.coroutines.launch
import java.util.Calendar

class ScheduleDateDialog : DialogFragment(), View.OnClickListener {

    private var _binding: DialogScheduleDateBinding? = null
    /**
     * Non-null only while the view exists; onClick reads it to tell which control was hit.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 绑定视图
        _binding = DialogScheduleDateBinding.inflate(inflater, container, false)

        binding.apply {
            tvCancel.setOnClickListener(this@ScheduleDateDialog)
            tvToday.setOnClickListener(this@ScheduleDateDialog)
            tvLater.setOnClickListener(this@ScheduleDateDialog)
            tvDetailDate.setOnClickListener(this@ScheduleDateDialog)
        }

        // 返回view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let {
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            // Same window setup as CalenderDialog but centered and without a top offset:
            // transparent background, app screen width less 32dp, and height wrapping the content.
            dialog?.window?.run {
                setBackgroundDrawable(ColorDrawable(0))
                val lp = attributes
                lp.apply {
                    width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(32f)
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }
                attributes = lp
            }

        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.tvCancel -> {
                dismiss()
            }
            binding.tvToday -> {
                // Calendar.getInstance gives the current moment in the default time zone and
                // locale, so the result carries the time of day as well as the date.
                val today = Calendar.getInstance()
                setFragmentResult(
                    "THINGS_CALENDAR_SELECT_RESULT",
                    bundleOf("SELECTED_CALENDAR_RESULT" to today)
                )
                dismiss()
            }
            binding.tvLater -> {
                // Later sends no date; the IS_LATER_RESULT flag, set only in this branch, is what
                // tells it apart from an empty selection.
                setFragmentResult(
                    "THINGS_CALENDAR_SELECT_RESULT",
                    bundleOf(
                        "SELECTED_CALENDAR_RESULT" to null,
                        "IS_LATER_RESULT" to true
                    )
                )
                dismiss()
            }
            binding.tvDetailDate -> {
                // Pops this dialog first so the calendar replaces it instead of stacking above it.
                // Schedule mode makes the new dialog show the clear button and send its pick back
                // under the same result key.
                safeLifecycleScope.launch {
                    findNavController().popBackStack()
                    findNavController().push(CalenderDialog::class, bundleOf(CALENDAR_TYPE to CALENDAR_TYPE_SCHEDULE))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes each click listener that onCreateView set.
        _binding?.run {
            tvCancel.setOnClickListener(null)
            tvToday.setOnClickListener(null)
            tvLater.setOnClickListener(null)
            tvDetailDate.setOnClickListener(null)
        }
        _binding = null
    }
}
