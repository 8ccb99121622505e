/*
 * Renders the login screen body from the view model and its state, in three parts. First, the
 * two-stage login form takes its stage, inputs, loading and logged flags from viewState, and its
 * callbacks are built from viewModel. Next comes the privacy dialog. Last, an account-removal
 * alert is added only when the view model holds a removal effective time. Because viewState.value
 * is read during composition, each new LoginViewState recomposes the form.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scaffold 中 Surface 的内容：登录表单、隐私弹窗以及生效时间提示弹窗
 */
@Composable
fun LoginScreenSurfaceContent(
    viewModel: LoginViewModel,
    viewState: State<LoginViewState>,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    // Every field comes from the same viewState.value snapshot, and each recomposition builds the
    // callback lambdas again from viewModel.
    Login(
        stage = viewState.value.stage,
        phoneNumber = viewState.value.phoneNumber,
        onPhoneNumberChange = LoginPhoneNumberChange(viewModel),
        verificationCodes = viewState.value.verificationCodes,
        onVerificationCodeChange = LoginVerificationCodeChange(viewModel),
        // Both report their messages as snackbars through the screen's scope.
        requestVerificationCode = LoginPressNextAction(viewModel, scope, scaffoldState),
        login = LoginPressLoginAction(viewModel, scope, scaffoldState),
        isLoading = viewState.value.isLoading,
        logged = viewState.value.logged,
    )
    // It receives none of this screen's arguments, so viewState does not decide whether it shows.
    PrivacyDialog()
    // The dialog shows only while removeEffectiveTime is non-null. Dismiss requests are ignored,
    // so the buttons are the only way out; both clear removeEffectiveTime.
    viewModel.removeEffectiveTime.value?.let { removeEffectiveTime ->
        AlertDialog(
            onDismissRequest = {
                // 忽略关闭请求
            },
            buttons = { LoginAccountRemoveContent(viewModel)() },
            title = LoginScreenSingletons.removalAppliedTitle,
            text = { LoginAccountRemoveNotice(removeEffectiveTime)() },
            shape = RoundedCornerShape(14.dp),
        )
    }
}
