package com.weldavio.common.base.compose.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

const val ARG_ID = "arg_id"

internal class NavComposeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val id = arguments?.getInt(ARG_ID)
        // Shows nothing if the argument is missing or no content was stored for this id, for
        // example after process death empties the in-memory store.
        val content = id?.let { contentStore[it] } ?: {}
        return ComposeView(requireContext()).apply {
            // Disposes the composition only when the fragment's view lifecycle is destroyed, so
            // content survives detach while on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(content)
        }
    }
}
