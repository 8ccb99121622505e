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
    // Each field is read from viewState.value, so any state change recomposes the form with the
    // latest values.
    Login(
        stage = viewState.value.stage,
        phoneNumber = viewState.value.phoneNumber,
        phoneNumberChange = viewModel::onPhoneNumberChange,
        verificationCodes = viewState.value.verificationCodes,
        verificationCodeChange = viewModel::onVerificationCodeChange,
        onPrimaryAction = {
            viewModel.processAction(
                LoginAction.Submit {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                    // given scope and does not block the submit callback.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
            )
        },
        onSecondaryAction = {
            viewModel.processAction(
                LoginAction.Cancel {
                    // Cancel reports its message the same way as Submit, through a coroutine in
                    // the screen's scope.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
            )
        },
        isLoading = viewState.value.isLoading,
        logged = viewState.value.logged,
    )
    PrivacyDialog()
    // The dialog shows only while removeEffectiveTime is non-null. Dismiss requests are ignored,
    // so the button is the only way out.
    viewModel.removeEffectiveTime.value?.let { removeEffectiveTime ->
        AlertDialog(
            onDismissRequest = {
                // 忽略关闭请求
            },
            buttons = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                ) {
                    // removeDelete is expected to clear removeEffectiveTime, which removes this
                    // dialog on the next recomposition.
                    TextButton(
                        onClick = {
                            viewModel.removeDelete()
                        }
                    ) {
                        Text(text = "退出登录以撤销")
                    }
                }
            },
            title = {
                Text(text = "提示")
            },
            text = {
                Text(text = "修改将在 $removeEffectiveTime 天后生效...\n可以退出登录撤销修改")
            },
            shape = RoundedCornerShape(14.dp),
        )
    }
}
