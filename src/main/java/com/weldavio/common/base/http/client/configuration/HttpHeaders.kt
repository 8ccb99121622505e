/*
 * Names of the custom headers that carry the device id and the session token.
 */
package com.weldavio.common.base.http.client.configuration

object HttpHeaders {
    const val UID = "X-5E-UID"
    const val TOKEN = "X-5E-TOKEN"
}
