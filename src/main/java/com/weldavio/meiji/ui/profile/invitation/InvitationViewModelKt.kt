package com.weldavio.meiji.ui.profile.invitation

/**
 * File-level tag used by the Log.e calls in InvitationViewModel.
 */
private const val TAG = "InvitationViewModel"
