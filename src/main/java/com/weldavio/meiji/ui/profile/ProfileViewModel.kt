/*
 * Keeps the profile user and its unsaved edits, and saves them in two steps: a newly picked avatar
 * is uploaded first, then the user record is updated with the upload's result, or the current
 * avatar, plus the pending nickname. nextAvatar and nextNickName hold the edits. A successful
 * update replaces userInfo and resyncs both fields, while a failed one leaves all state unchanged.
 * reset reloads UserRepository.USER.
 */
package com.weldavio.meiji.ui.profile

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldavio.common.media_upload.oss.OssService
import com.weldavio.common.media_upload.oss.uploadFile
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserRepository
import com.weldavio.common.user.UserUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {
    val userInfo: MutableState<UserInfo?> = mutableStateOf(UserRepository.USER)


    val nextAvatar = mutableStateOf<Uri?>(null)
    /**
     * Copied once when the model is built; reset and a successful save refresh it.
     */
    val nextNickName = mutableStateOf(userInfo.value?.name)

    fun updateUserInfo() {
        viewModelScope.launch {
            val avatar = uploadAvatar()
            userInfo.value?.id?.let {
                UserRepository.updateUserInfo(
                    it,
                    UserUpdate(avatar ?: userInfo.value?.avatar, name = nextNickName.value)
                ).getOrNull()?.let { userInfoResult ->
                    userInfo.value = userInfoResult
                    // Cleared so the next save does not upload the same image again.
                    nextAvatar.value = null
                    nextNickName.value = userInfoResult.name
                }
            }


        }
    }

    private suspend fun uploadAvatar(): String? {

        // Returns null when no new avatar was picked, when no STS credentials are returned, or
        // when the upload fails (uploadFile answers "").
        return if (nextAvatar.value != null) {
            withContext(Dispatchers.IO) {
                OssService.getSts("avatar").data?.let { stsInstance ->
                    uploadFile(stsInstance, nextAvatar.value!!).ifEmpty { null }
                }
            }
        } else {
            null
        }
    }

    fun reset() {
        userInfo.value = UserRepository.USER
        nextNickName.value = userInfo.value?.name
    }
}
