package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable

//邀请码
@Serializable
data class Invitation(

    val awards: List<Award>? = null,

    //我的邀请码
    val invitationCode: String? = null,

    //我已邀请数量
    val invitedCount: Int? = null,

    //是否已被邀请
    val hasBeenInvited: Boolean? = null,
)
