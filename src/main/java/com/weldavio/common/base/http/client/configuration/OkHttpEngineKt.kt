/*
 * Configures the OkHttp engine behind the shared client: its timeouts, connection retry, a Chucker
 * capture interceptor and a Stetho network interceptor. This setup only works with OkHttp, as its
 * receiver requires OkHttpConfig.
 */
package com.weldavio.common.base.http.client.configuration

import com.blankj.utilcode.util.Utils
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.util.concurrent.TimeUnit

fun HttpClientConfig<OkHttpConfig>.configureOkHttpEngine() {
    engine {
        config {
            // Connect timeout is 15 000 ms; reads and writes each get 7 500 ms.
            connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
            readTimeout(7500L, TimeUnit.MILLISECONDS)
            writeTimeout(7500L, TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)
        }
        // The application interceptor sees each call once, while the network interceptor sees
        // every network exchange, including redirects and retries.
        addInterceptor(buildChuckerInterceptor())
        addNetworkInterceptor(StethoInterceptor())
    }
}

internal fun buildChuckerInterceptor(): ChuckerInterceptor {
    val app = Utils.getApp()
    // Keeps captures for one hour, stores at most 250 000 bytes of each body and hides the token
    // and UID header values.
    return ChuckerInterceptor.Builder(app)
      .collector(ChuckerCollector(app, true, RetentionManager.Period.ONE_HOUR))
      .maxContentLength(250_000L)
      .redactHeaders("Auth-Token", "Bearer", HttpHeaders.TOKEN, HttpHeaders.UID)
      .alwaysReadResponseBody(true)
      .build()
}
