/*
 * Holds an immutable login screen snapshot whose defaults give the phone-number stage with empty
 * inputs.
 */
package com.weldavio.meiji.ui.login

data class LoginViewState(
    val stage: LoginStage = LoginStage.PhoneNumber,
    val phoneNumber: String = "",
    val verificationCodes: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val logged: Boolean = false,
)
