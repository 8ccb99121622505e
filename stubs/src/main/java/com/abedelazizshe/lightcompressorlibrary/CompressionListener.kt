package com.abedelazizshe.lightcompressorlibrary

/**
 * Stands in for LightCompressor's CompressionListener (LightCompressor is not on a registry Maven
 * reads): the events of one compression.
 */
interface CompressionListener {
    fun onStart()
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onProgress(percent: Float)
    fun onCancelled()
}
