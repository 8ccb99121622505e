package com.weldavio.meiji.utils

import com.blankj.utilcode.util.RegexUtils

/**
 * A mainland mobile number of 11 digits, as the login screen asks for.
 */
fun isPhoneNumber(phoneNumber: String): Boolean = RegexUtils.isMobileExact(phoneNumber)
