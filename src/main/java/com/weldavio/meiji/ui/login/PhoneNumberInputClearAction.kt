package com.weldavio.meiji.ui.login

/**
 * 清空手机号
 */
fun PhoneNumberInputClearAction(
    onPhoneNumberChange: (String) -> Unit
) = {
    onPhoneNumberChange("")
}
