/*
 * Holds the hooks the app supplies through the HttpClient { } builder: a token supplier and an
 * optional auto-login config.
 */
package com.weldavio.common.base.http.client

import com.weldavio.common.base.data.model.Token
import com.weldavio.common.base.http.client.plugins.AutoLogin

class HttpClientConfig {
    internal var applyToken: (() -> Token)? = null
    // 是否开启自动登陆
    internal var autoLoginConfig: AutoLogin.Config? = null

    /**
     * The default request runs this block on every request, so each call gets the current token.
     */
    fun applyToken(block: () -> Token) {
        applyToken = block
    }

    fun autoLogin(block: AutoLogin.Config.() -> Unit) {
        autoLoginConfig = AutoLogin.Config().apply(block)
    }
}
