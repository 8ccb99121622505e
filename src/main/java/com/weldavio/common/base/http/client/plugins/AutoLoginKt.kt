/*
 * Adds a one-call shorthand for installing the AutoLogin feature on a client config.
 */
package com.weldavio.common.base.http.client.plugins

import io.ktor.client.HttpClientConfig

fun HttpClientConfig<*>.AutoLogin(){
    install(AutoLogin)
}
