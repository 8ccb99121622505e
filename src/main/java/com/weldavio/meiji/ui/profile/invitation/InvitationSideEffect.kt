/*
 * One-shot results of submitting an invitation code and of redeeming an award, each split into
 * success and failure.
 */
package com.weldavio.meiji.ui.profile.invitation

sealed class InvitationSideEffect {
    object InviteMeSuccess: InvitationSideEffect()
    /**
     * The message is what the failure handler displays.
     */
    data class InviteMeFailure(val message: String): InvitationSideEffect()
    object RedeemAwardSuccess: InvitationSideEffect()
    data class RedeemAwardFailure(val message: String): InvitationSideEffect()
}
