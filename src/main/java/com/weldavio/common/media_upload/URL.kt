/*
 * Constants for the upload service's base path and its OSS and VOD upload paths.
 */
package com.weldavio.common.media_upload

object URL {
  const val BASE_PATH = "mylogs"

  object PATH {
    const val OSS = "oss/upload"
    const val VOD = "vod/upload"
  }
}
