/*
 * Runs a phone-number login screen. UI input goes into private MutableStateFlows, and the init
 * block combines them into one LoginViewState that is exposed as state. Each network call to
 * UserRepository runs in viewModelScope, sets isLoading around the call, and reports failures as
 * Notification effects on sideEffect. requestVerificationCode moves the stage to VerificationCode
 * on success; login then joins the code digits and, on success, sets logged, stores the user and
 * identifies it for tracking. getNeedRevokeOrNot reads the phone number from the combined state,
 * so it sees input only after combine has emitted.
 */
package com.weldavio.meiji.ui.login

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.blankj.utilcode.util.Utils
import com.weldavio.common.base.track.TrackDelegate
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.data.source.local.setDB
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginViewModel : ViewModel() {
    /**
     * Starts from a default LoginViewState and is overwritten only by the collector in init.
     */
    private val _state = MutableStateFlow(LoginViewState())

    val state: StateFlow<LoginViewState> get() = _state

    private val loginStage = MutableStateFlow(LoginStage.PhoneNumber)

    private val phoneNumber = MutableStateFlow("")

    /**
     * One slot per digit, four in total. The size never changes, so an index of 4 or more is
     * ignored.
     */
    private val verificationCodes = MutableStateFlow(List(4) { "" })

    private val isLoading = MutableStateFlow(false)

    private val logged = MutableStateFlow(false)

    /**
     * A capacity of Int.MAX_VALUE makes the buffer unlimited, so send never suspends and effects
     * wait in the queue until a collector reads them.
     */
    val sideEffect: Channel<LoginSideEffect> = Channel(Int.MAX_VALUE)

    val isPrivacyAgreed: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Nothing here resets it to null, so a time set by an earlier check stays after a later check
     * that finds no pending removal.
     */
    val removeEffectiveTime = mutableStateOf<Double?>(null)

    fun updateStage(value: LoginStage) {
        loginStage.value = value
    }

    fun updateAgreement(next: Boolean) {
        isPrivacyAgreed.value = next
    }

    fun onPhoneNumberChange(value: String) {
        // For example, " 138 " becomes "138", but spaces inside the number stay.
        phoneNumber.value = value.trim()
    }

    // 更新指定索引的验证码
    fun onVerificationCodeChange(index: Int, value: String) {
        val codes = verificationCodes.value
        if (codes.size > index) {
            // Assigning a new list, not changing the old one in place, gives the StateFlow a value
            // that is not equal to the old one, so it emits.
            val newCodes = codes.toMutableList()
            newCodes[index] = value
            verificationCodes.value = newCodes
        }
    }

    // 已申请注销且注销尚未生效时返回 true
    suspend fun getNeedRevokeOrNot(): Boolean {
        var needRevoke = false
        // The launch is joined below, so the caller suspends until this job ends, and needRevoke
        // is read only after it has been assigned. A blank phone number skips the request and
        // returns false.
        viewModelScope.launch {
            isLoading.value = true
            state.value.phoneNumber.ifBlank { null }?.run {
                UserRepository.getLogOffStatus(this).apply {
                    exceptionOrNull()?.let {
                        isLoading.value = false
                        Log.e("onNextButtonClicked", it.stackTraceToString())
                    } ?: run {
                        getOrNull()?.let {
                            Log.d(
                                "LoginViewModel: ",
                                "getNeedRevokeOrNot${it}"
                            )
                            // The effective time is compared with currentTimeMillis, so it is in
                            // epoch milliseconds. If removal was applied and takes effect 1000 ms
                            // from now, the result is true; if that time has already passed, it is
                            // false.
                            needRevoke = it.logoffApplied && System.currentTimeMillis() < it.logoffEffectiveTime
                            // Set only for a pending removal: it shows the revoke prompt.
                            if (needRevoke) removeEffectiveTime.value = it.logoffEffectiveTime
                            isLoading.value = false
                        }
                    }
                }
            } ?: run { isLoading.value = false }
        }.join()
        return needRevoke
    }

    // 请求发送验证码
    fun requestVerificationCode() {
        viewModelScope.launch {
            isLoading.value = true
            UserRepository.sendMsg(phoneNumber.value).apply {
                exceptionOrNull()?.let {
                    sideEffect.send(LoginSideEffect.Notification(it.message ?: "网络请求异常"))
                    Log.e("onNextButtonClicked", it.stackTraceToString())
                } ?: run {
                    // This runs only when there is no exception, so getOrThrow returns the Either
                    // here.
                    getOrThrow().run {
                        when (this) {
                            is Either.Right -> {
                                updateStage(LoginStage.VerificationCode)
                            }
                            is Either.Left -> {
                                // Left carries a message from the server, which is shown as-is.
                                sideEffect.send(LoginSideEffect.Notification(this.value))
                            }
                        }
                    }
                }
            }
            // This runs after both branches, so the loading flag clears on failure too.
            isLoading.value = false
        }
    }

    // 点击登录按钮
    fun login() {
        viewModelScope.launch {
            isLoading.value = true
            // For example, ["1","2","3","4"] becomes "1234". Empty slots add nothing, so a partly
            // entered code is sent shorter.
            UserRepository.phoneLogin(verificationCodes.value.joinToString("") { it }, phoneNumber.value).apply {
                exceptionOrNull()?.let {
                    sideEffect.send(LoginSideEffect.Notification(it.message ?: "网络请求异常"))
                    Log.e("onLoginButtonClicked", it.stackTraceToString())
                } ?: run {
                    getOrThrow().run {
                        when (this) {
                            is Either.Right -> {
                                // logged is set before the user is stored and tracked, so state
                                // reports the login right away.
                                logged.value = true
                                setDB(this.value)
                                identifyTrack(this.value)
                            }
                            is Either.Left -> {
                                sideEffect.send(LoginSideEffect.Notification(this.value))
                            }
                        }
                    }
                }
            }

            isLoading.value = false
        }
    }

    private fun identifyTrack(userInfo: UserInfo) {
        val userInfoJsonObject = JSONObject().apply {
            put("userId", userInfo.id)
            put("name", userInfo.name)
            put("phone", userInfo.phone)
        }

        Utils.getApp().applicationContext?.run {
            // Tracking is skipped when the user id is null. Otherwise the id is passed as a
            // string.
            userInfo.id?.toString()?.let {
                TrackDelegate.getInstance().identify(this, it, userInfoJsonObject)
            }
        }
    }

    init {
        viewModelScope.launch {
            // The sources are StateFlows with initial values, so combine emits at once. The
            // argument order must match the parameter order of the LoginViewState constructor.
            combine(
                loginStage,
                phoneNumber,
                verificationCodes,
                isLoading,
                logged,
                ::LoginViewState
            )
                .catch {
                    // Rethrowing passes upstream errors on just as if there were no catch.
                    throw (it)
                }
                .collect {
                    _state.value = it
                }
        }
    }
}
