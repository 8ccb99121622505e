/*
 * Sends each edit of one verification-code cell, identified by index, to onVerificationCodeChange.
 */
package com.weldavio.meiji.ui.login

class LoginVerificationCodeChange(private val viewModel: LoginViewModel): (Int, String) -> Unit {
    override fun invoke(index: Int, code: String) {
        viewModel.onVerificationCodeChange(index, code)
    }
}
