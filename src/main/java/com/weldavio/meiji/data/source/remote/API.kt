package com.weldavio.meiji.data.source.remote

/**
 * 远程调用API实现
 */
object API : ResourceService, InvitationService
