package com.weldavio.meiji.ui.login

/**
 * 空操作
 */
private val PhoneNumberInputEmptyAction = {}
