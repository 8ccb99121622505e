/*
 * Runs a live search screen: each change to the search text starts a search through the
 * activity-scoped SearchViewModel on the IO dispatcher and hands the results to
 * SearchGeneralAdapter. Tapping a result pushes ThingsDetailFragment with that record's id. When a
 * "THINGS_DELETE_RESULT" fragment result arrives, the current query is searched again and the
 * deleted records are removed from the results. The view binding is only usable between
 * onCreateView and onDestroyView.
 */
package com.weldavio.meiji.searchthings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.gyf.immersionbar.ImmersionBar
import com.weldavio.common.base.navigation.push
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.databinding.FragmentThingsMainSearchBinding
import com.weldavio.meiji.searchthings.adapter.SearchGeneralAdapter
import com.weldavio.meiji.searchthings.adapter.SearchResultAdapter
import com.weldavio.meiji.searchthings.data.SearchResultItem
import com.weldavio.meiji.things.ThingsDetailFragment
import com.weldavio.meiji.things.viewmodel.ThingsDetailViewModel
import com.weldavio.meiji.utils.safeLifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ThingsMainSearchFragment : Fragment(), SearchResultAdapter.OnThingsClickListener,
    SearchView.OnQueryTextListener {
    private val TAG = javaClass.simpleName
    private var _binding: FragmentThingsMainSearchBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Kept as a field rather than tied to the view, so the same adapter is attached again when the
     * view is recreated.
     */
    private val searchAdapter = SearchGeneralAdapter()
    private var searchJob: Job? = null
    private val viewModel: ThingsDetailViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun onQueryTextSubmit(text: String?): Boolean {
        // Returning false leaves submit to SearchView's default handling, because searching
        // already happens in onQueryTextChange.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentThingsMainSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        binding.searchResultList.adapter = searchAdapter
        // With results following every keystroke, no submit button is shown.
        binding.searchView.setSubmitButtonEnabled(false)
        binding.cancelText.setOnClickListener {
            findNavController().navigateUp()
        }

        searchAdapter.setOnThingsClickListener(this)
        with(binding.searchView) {
            setOnQueryTextListener(this@ThingsMainSearchFragment)
        }

        ImmersionBar.with(this).apply {
            reset()
            fitsSystemWindows(true)
            keyboardEnable(true)
            statusBarColor(R.color.white)
            autoDarkModeEnable(true)
        }.init()

        // The search field is expanded once the fragment is resumed, so it is ready for typing
        // without a tap; coming back from a record, it keeps the query that it restored.
        safeLifecycleScope.launchWhenResumed {
            if (binding.searchView.query.isEmpty()) binding.searchView.onActionViewExpanded()
        }
    }

    private fun filterQuery(text: String) {
        Log.d(TAG, "filterQuery")
        // The search runs off the main thread; a newer keystroke cancels the earlier search, so the
        // adapter only gets the results of the latest query.
        searchJob?.cancel()
        searchJob = safeLifecycleScope.launch {
            val searchResultList = withContext(Dispatchers.IO) {
                searchViewModel.doSearch(text)
            }
            searchAdapter.setItems(searchResultList)
        }
        // Only the visibility depends on the text: an empty query still launches a search but
        // hides the list.
        binding.searchResultList.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // Registered again on each keystroke; a new listener for the same key replaces the earlier
        // one, so only one is active.
        setFragmentResultListener("THINGS_DELETE_RESULT") { key, bundle ->
            if (key != "THINGS_DELETE_RESULT") return@setFragmentResultListener
            // The deleted records leave the results, even before their deletion is written.
            val deleted = (bundle.get("THINGS_DELETE") as MutableList<Record>).map { it.id }
            val results = runBlocking { searchViewModel.doSearch(binding.searchView.query.toString()) }
            searchAdapter.setItems(
                results.map { SearchResultItem(it.date, it.month, it.year, it.notes.filter { note -> note.id !in deleted }) }
                    .filter { it.notes.isNotEmpty() }
            )

        }
    }

    override fun onQueryTextChange(text: String?): Boolean {
        // A null query is treated as empty, which hides the result list.
        filterQuery(text ?: "")
        return false
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to keep it from holding on to the
        // old RecyclerView.
        binding.searchResultList.adapter = null
        super.onDestroyView()
    }

    override fun onThingsClickListener(itemType: Int, note: Record) {
        // Only the record's id goes to the detail screen, under the "record_id" key.
        findNavController().push(
            ThingsDetailFragment::class,
            bundleOf("record_id" to note.id)
        )
    }

}
