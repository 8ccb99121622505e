package com.weldavio.meiji.ui.common

import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Title and address shown by WebViewScreen when it is given none (WebViewFragment fills them from
 * its arguments).
 */
val titleFlow = MutableStateFlow("")
val urlFlow = MutableStateFlow("")

/**
 * A page with a top bar titled title and the web page at url; either one left out is taken from
 * titleFlow / urlFlow.
 */
@Composable
fun WebViewScreen(title: String? = null, url: String? = null) {
    val flowTitle by titleFlow.collectAsState()
    val flowUrl by urlFlow.collectAsState()
    val pageUrl = url ?: flowUrl
    Scaffold(topBar = { TopAppBar(title = title ?: flowTitle) }) { paddingValues ->
        // A new address makes a new WebView, which loads it.
        key(pageUrl) {
            WebView(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                onCreateWebView = { it.loadUrl(pageUrl) },
                settings = { it.javaScriptEnabled = true }
            )
        }
    }
}

/**
 * An Android WebView that opens links inside itself; settings and then onCreateWebView are applied
 * once, when it is created.
 */
@Composable
fun WebView(
    modifier: Modifier = Modifier,
    onCreateWebView: (android.webkit.WebView) -> Unit = {},
    settings: (WebSettings) -> Unit = {},
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            android.webkit.WebView(context).apply {
                webViewClient = WebViewClient()
                settings(this.settings)
                onCreateWebView(this)
            }
        }
    )
}
