/*
 * Makes the Ktor client encode and decode JSON bodies with kotlinx.serialization.
 */
package com.weldavio.common.base.http.client.configuration

import com.weldavio.common.base.data.json
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configureSerialization() {
    install(JsonFeature.Feature) {
        // Reuses the app's shared json instance, so HTTP bodies follow the same settings as the
        // rest of the app.
        serializer = KotlinxSerializer(json = json)
    }
}
