/*
 * Names the two steps of login; LoginViewState starts at PhoneNumber.
 */
package com.weldavio.meiji.ui.login

enum class LoginStage {
    /**
     * 输入手机号阶段
     */
    PhoneNumber,

    /**
     * 输入验证码阶段
     */
    VerificationCode,
}
