/*
 * Lets the user type a place name and shows live suggestions from AMap's input-tips service,
 * scoped to the city of the place held in the activity-scoped ThingsDetailViewModel. Each text
 * change starts its own asynchronous Inputtips request, and successful results are pushed into
 * SearchRecyclerViewAdapter, whose row clicks call back here. A click publishes the tip's point,
 * name and address as a fragment result under "LOCATION_SELECT_RESULT", hides the keyboard and
 * navigates back.
 */
package com.weldavio.meiji.map

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.blankj.utilcode.util.KeyboardUtils
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.databinding.FragmentSearchLocationBinding
import com.weldavio.meiji.things.viewmodel.ThingsDetailViewModel

class SearchLocationFragment : Fragment(), Inputtips.InputtipsListener, SearchRecyclerViewAdapter.OnTipItemClickListener {

    private var _binding: FragmentSearchLocationBinding? = null
    private var location: Place? = null
    /**
     * Filled from the "ENTER_SELECT_LOCATION_FROM" argument, or left empty when that argument is
     * absent.
     */
    private var locationSelectEntrance = ""
    private val adapter = SearchRecyclerViewAdapter()

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private val detailVM by activityViewModels<ThingsDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read once per view creation, so later changes to selectedPlace do not change the search
        // city until the view is recreated.
        location = detailVM.selectedPlace.value
        locationSelectEntrance = arguments?.get("ENTER_SELECT_LOCATION_FROM") as String? ?: ""
        _binding = FragmentSearchLocationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    //获取输入提示回调
    override fun onGetInputtips(tipList: MutableList<Tip>?, code: Int) {
        // Only code 1000 updates the list; any other code leaves the previous suggestions on
        // screen.
        if (code == 1000) {
            // Copies into a fresh list so that a null tipList clears the adapter instead of
            // failing.
            adapter.setItems(mutableListOf<Tip>().apply { tipList?.let { addAll(it) } })
        }
    }

    override fun onTipItemClick(selectedTip: Tip) {
        val bundle = bundleOf("SELECTED_LOCATION" to mapOf("SELECTED_POINT" to selectedTip.point, "SELECTED_LOCATION_NAME" to selectedTip.name, "SELECTED_LOCATION_ADDRESS" to selectedTip.address))
        setFragmentResult("LOCATION_SELECT_RESULT", bundle)
        KeyboardUtils.hideSoftInput(requireView())
        binding.locationInput.clearFocus()
        // Pops twice, leaving both this screen and the entry beneath it on the back stack.
        findNavController().popBackStack()
        findNavController().popBackStack()
    }

    private fun initView() {
        binding.locationTipsList.layoutManager = LinearLayoutManager(context)
        binding.locationTipsList.adapter = adapter
        adapter.setOnTipItemClickListener(this)
        binding.cancelButton.setOnClickListener {
            KeyboardUtils.hideSoftInput(requireView())
            findNavController().popBackStack()
        }

        binding.locationInput.requestFocus()
        KeyboardUtils.showSoftInput()

        initTextWatcher()
    }

    private fun initTextWatcher() {
        binding.locationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                // Searches within the stored place's city, or with an empty city when no place was
                // set; every keystroke sends a separate request.
                val query = InputtipsQuery(input.toString(), location?.city ?: "")
                query.cityLimit = true
                val inputTips = Inputtips(context, query)
                inputTips.setInputtipsListener(this@SearchLocationFragment)
                inputTips.requestInputtipsAsyn()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }
}
