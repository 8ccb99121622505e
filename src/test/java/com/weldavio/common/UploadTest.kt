package com.weldavio.common

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.common.media_upload.oss.OssService
import com.weldavio.common.media_upload.oss.uploadFile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    private val server = ServerStandIn.start()

    private fun picture() = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "picture.png").apply {
        outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun aPictureGoesToOssWithAnStsTokenAndTheCallbackAnswersItsUrl() = runBlocking {
        // The upload's cache directory and content URIs belong to this test's Application.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        ServerStandIn.logIn()
        val sts = OssService.getSts("avatar").data!!

        val url = uploadFile(sts, Uri.fromFile(picture()))

        val name = url.removePrefix("${server.url}/")
        assertTrue(name.startsWith("meiji/avatar/"))
        assertEquals("image/jpeg", server.storage.objects[name]!!.contentType)

        // Named by its md5, the same picture is not put twice.
        uploadFile(sts, Uri.fromFile(picture()), md5 = "0123456789abcdef")
        assertTrue(runCatching { uploadFile(sts, Uri.fromFile(picture()), md5 = "0123456789abcdef") }.isFailure)
    }
}
