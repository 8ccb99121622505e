package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import java.io.File
import kotlin.concurrent.thread

/**
 * Stands in for LightCompressor's VideoCompressor (LightCompressor is not on a registry Maven
 * reads). There is no video encoder here (it is the device's MediaCodec), so the video is written
 * to the destination as it is, with progress by bytes copied.
 */
object VideoCompressor {
    fun start(
        context: Context,
        srcUri: Uri,
        configuration: Configuration,
        listener: CompressionListener,
        destinationPath: String,
    ) {
        thread {
            listener.onStart()
            runCatching {
                val total = context.contentResolver.openFileDescriptor(srcUri, "r")?.use { it.statSize } ?: -1L
                context.contentResolver.openInputStream(srcUri)!!.use { input ->
                    File(destinationPath).outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var copied = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            copied += read
                            if (total > 0) listener.onProgress(copied * 100f / total)
                        }
                    }
                }
            }.onSuccess { listener.onSuccess() }
                .onFailure { listener.onFailure(it.message ?: it.javaClass.simpleName) }
        }
    }
}
