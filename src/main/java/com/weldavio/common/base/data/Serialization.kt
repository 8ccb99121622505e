package com.weldavio.common.base.data

import kotlinx.serialization.json.Json

/**
 * The one Json of the app: HTTP bodies, synced resources and STOMP messages. Keys the app doesn't
 * model are skipped, so a server that adds fields doesn't break decoding.
 */
val json = Json { ignoreUnknownKeys = true }
