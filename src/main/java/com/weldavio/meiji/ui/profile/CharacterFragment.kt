/*
 * Shows the character list with a side index bar and section headers, and a top bar whose add icon
 * opens the character creation screen. onCreateView builds the views, and onViewCreated then
 * collects the shared character flow for as long as the view exists. Each emission becomes a list
 * of index beans that goes to the index bar, the header decoration and the adapter together.
 * Tapping a row passes the matching character to the shared tag detail model and pushes the tag
 * detail screen.
 */
package com.weldavio.meiji.ui.profile

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.meiji.R
import com.weldavio.meiji.databinding.FragmentCharacterBinding
import com.weldavio.meiji.edit.CharacterCreateScreen
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailScreen
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailViewModel
import kotlinx.coroutines.launch

class CharacterFragment : Fragment() {
    lateinit var binding: FragmentCharacterBinding
    lateinit var decoration: SuspensionDecoration

    /**
     * Scoped to the activity, so every fragment in the same activity gets this same instance.
     */
    private val characterViewModel: CharacterViewModel by activityViewModels()

    /**
     * Created with the fragment instance, so the same adapter is reattached when the view is
     * inflated again.
     */
    internal val adapter = CharacterAdapter()

    val tagDetailViewModel: TagDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCharacterBinding.inflate(inflater, container, false)
        binding.topBar.setContent {
            TopAppBar(
                title = "人物",
            ) {
                Icon(
                    Icons.Filled.AddCircle, null, modifier = Modifier.clickable {
                        findNavController().push(route = "CharacterCreateScreen") {
                            CharacterCreateScreen()
                        }
                    }
                )
            }
        }
        binding.emptyView.setContent {
            EmptyGuidePage(icon = R.drawable.icon_english, title = "还没有记录人物，点击创建")
        }
        // The index bar and the RecyclerView share one layout manager, which lets the bar move the
        // list that is shown.
        val manager = LinearLayoutManager(requireContext())
        binding.indexBar
            .setmPressedShowTextView(binding.tvSideBarHint)//设置HintTextView
            .setNeedRealIndex(false)
            .setmLayoutManager(manager)//设置RecyclerView的LayoutManager
        binding.rv.layoutManager = manager
        binding.rv.adapter = adapter
        // Kept in a field because the collector in onViewCreated replaces its data on each
        // emission.
        decoration = SuspensionDecoration(requireContext(), null)
        decoration.setColorTitleBg(Color.parseColor("#FFF7F7F7"))
        decoration.setColorTitleFont(Color.parseColor("#FFC3C3C3"))
        decoration.setTitleFontSize(SizeUtils.sp2px(16f))
        decoration.setmTitleHeight(AdaptScreenUtils.pt2Px(30f))
        binding.rv.addItemDecoration(decoration)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops when the view is destroyed, so the binding
        // is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // Characters with a null name are dropped. For example, three characters with one
            // unnamed give two beans.
            characterViewModel.allCharacterFLow.collect { characters ->
                val datas = characters.mapNotNull { t ->
                    t.name?.let {
                        CharacterIndexBean(it)
                    }
                }
                if (datas.isNotEmpty()) {
                    binding.emptyView.visibility = View.GONE
                    // The index bar, the decoration and the adapter all get the same bean list, so
                    // their positions match.
                    binding.indexBar.setmSourceDatas(datas).invalidate()
                    decoration.setmDatas(datas)
                    adapter.items = datas
                    // The listener is set again on each emission so it searches the latest
                    // characters. If names repeat, find returns the first match.
                    adapter.setOnPressItem { bean ->
                        val character = characters.find { it.name == bean.target }
                        character?.let {
                            tagDetailViewModel.onCharacterPick(it)
                            findNavController().push(route = "TagDetailScreen") {
                                TagDetailScreen()
                            }
                        }
                    }
                } else {
                    // When there are no named characters, the empty guide page is shown over the
                    // list.
                    binding.emptyView.visibility = View.VISIBLE
                }
            }
        }
    }
}
