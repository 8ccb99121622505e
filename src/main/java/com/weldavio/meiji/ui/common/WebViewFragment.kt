/*
 * A ComposeFragment that shows WebViewScreen by default. Once its view exists, it copies the
 * optional "arg_title" and "arg_url" string arguments into titleFlow and urlFlow; absent keys
 * leave those flows unchanged.
 */
package com.weldavio.meiji.ui.common

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.ComposeFragment

class WebViewFragment(
    override val content: @Composable () -> Unit = { WebViewScreen() }
) : ComposeFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = this.arguments
        arguments?.getString("arg_title")?.let {
            titleFlow.value = it
        }
        arguments?.getString("arg_url")?.let {
            urlFlow.value = it
        }
    }
}
