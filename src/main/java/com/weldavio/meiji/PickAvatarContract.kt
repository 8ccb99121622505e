/*
 * Activity-result contract that opens a chooser, titled with the input string, for picking images
 * from external media storage, and returns the picked URIs. parseResult returns an empty list when
 * the result is cancelled or has no intent. Otherwise getClipDataUris merges the single data URI
 * with any ClipData item URIs, dropping duplicates while keeping their order.
 */
package com.weldavio.meiji

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class PickAvatarContract : ActivityResultContract<String, List<Uri>>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent.createChooser(
            Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        return if (intent == null || resultCode != Activity.RESULT_OK) emptyList() else getClipDataUris(intent)
    }

    private fun getClipDataUris(intent: Intent?): List<Uri> {
        // Use a LinkedHashSet to maintain any ordering that may be
        // present in the ClipData
        if (intent == null) return emptyList()
        val resultSet = LinkedHashSet<Uri>()
        // The data URI is added first, so it leads the list, and a ClipData item with the same URI
        // is not added twice. For example, data=A with clip items A and B gives [A, B].
        intent.data?.let { resultSet.add(it) }
        val clipData: ClipData? = intent.clipData
        // Having neither a data URI nor ClipData means nothing was picked.
        if (clipData == null && resultSet.isEmpty()) {
            return emptyList()
        } else if (clipData != null) {
            for (i in 0 until clipData.itemCount) {
                // Items that hold only text or an intent have a null uri and are skipped.
                clipData.getItemAt(i).uri?.let {
                    resultSet.add(it)
                }
            }
        }
        return ArrayList(resultSet)
    }
}
