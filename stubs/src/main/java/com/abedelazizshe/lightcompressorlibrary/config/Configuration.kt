package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

/**
 * Stands in for LightCompressor's Configuration (LightCompressor is not on a registry Maven reads).
 */
data class Configuration(
    val quality: VideoQuality,
    val isMinBitrateCheckEnabled: Boolean,
    val disableAudio: Boolean,
)
