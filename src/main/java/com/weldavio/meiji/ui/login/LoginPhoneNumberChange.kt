/*
 * Adapts a (String) -> Unit callback to send each phone-number edit to onPhoneNumberChange.
 */
package com.weldavio.meiji.ui.login

class LoginPhoneNumberChange(private val viewModel: LoginViewModel):(String) -> Unit {
    override fun invoke(phoneNumber: String) {
        viewModel.onPhoneNumberChange(phoneNumber)
    }
}
