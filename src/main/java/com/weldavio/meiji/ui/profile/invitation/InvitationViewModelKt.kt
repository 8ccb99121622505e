/*
 * Log tag used when logging invitation fetch errors.
 */
package com.weldavio.meiji.ui.profile.invitation

internal const val TAG = "InvitationViewModel"
