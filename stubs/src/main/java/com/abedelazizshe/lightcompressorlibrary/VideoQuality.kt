package com.abedelazizshe.lightcompressorlibrary

/**
 * Stands in for LightCompressor's VideoQuality (LightCompressor is not on a registry Maven reads).
 */
enum class VideoQuality { VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW }
