/*
 * Backs the invitation screen: on creation it loads the invitation into a state flow, and its two
 * actions report outcomes as one-off events on an unbounded channel. Invite and redeem follow one
 * pattern: status 200 sends a success, 400 sends a failure carrying the response message, and any
 * other status or thrown error sends a failure with a fixed message.
 */
package com.weldavio.meiji.ui.profile.invitation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldavio.common.base.http.client.plugins.getCall
import com.weldavio.meiji.data.model.Invitation
import com.weldavio.meiji.data.source.remote.API
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InvitationViewModel : ViewModel() {

	/**
	 * Holds a default Invitation until the first fetch succeeds.
	 */
	private val _invitation: MutableStateFlow<Invitation> = MutableStateFlow(Invitation())
	val invitation: StateFlow<Invitation> = _invitation

	/**
	 * Unlimited capacity means send never suspends, and events wait here until the screen collects
	 * them.
	 */
	val sideEffect = Channel<InvitationSideEffect>(Channel.UNLIMITED)

	init {
		fetchInvitation()
	}

	fun fetchInvitation() {
		viewModelScope.launch {
			val result = runCatching {
				// A null data body throws here, so the error is only logged and the state keeps
				// its prior value.
				API.getInvitation().data!!
			}
			result.exceptionOrNull()?.let {
				Log.e(TAG, it.stackTraceToString())
			}
			result.onSuccess {
				_invitation.value = it
			}
		}
	}

	fun inviteMe(invitationCode: String) {
		viewModelScope.launch {
			runCatching {
				val response = API.inviteMe(invitationCode)
				val message = response.component2()
				// A null status falls into the else branch.
				val statusCode = response.getCall()?.response?.status
				when (statusCode) {
					HttpStatusCode.OK -> {
						sideEffect.send(InvitationSideEffect.InviteMeSuccess)
					}
					HttpStatusCode.BadRequest -> {
						sideEffect.send(InvitationSideEffect.InviteMeFailure(message))
					}
					else -> {
						throw IllegalStateException()
					}
				}
			}.onFailure {
				sideEffect.send(InvitationSideEffect.InviteMeFailure("邀请码无效"))
			}
		}
	}

	fun redeemAward(awardId: Int) {
		viewModelScope.launch {
			runCatching {
				val response = API.redeemAward(awardId)
				val message = response.component2()
				val statusCode = response.getCall()?.response?.status
				when (statusCode) {
					HttpStatusCode.OK -> {
						sideEffect.send(InvitationSideEffect.RedeemAwardSuccess)
					}
					HttpStatusCode.BadRequest -> {
						sideEffect.send(InvitationSideEffect.RedeemAwardFailure(message))
					}
					else -> {
						throw IllegalStateException()
					}
				}
			}.onFailure {
				sideEffect.send(InvitationSideEffect.RedeemAwardFailure("兑换未知异常"))
			}
		}
	}

}
