/*
 * Builds an account-removal screen that shows the signed-in user's phone number, lets the user
 * request a verification code and type it in, and then confirms removal through a dialog. Three
 * remembered states drive it: the typed code, whether a code was sent, and rmState, which opens or
 * closes the dialog. sendCode runs UserRepository.sendMsg on the composition's scope. doRemove
 * runs UserRepository.logoff on the IO dispatcher, and on success clears local data on the main
 * thread and navigates to the login screen. Both helpers report failures through the shared
 * scaffoldState's snackbar.
 */
package com.weldavio.meiji.ui.profile.accountcancel

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.base.compose.navigation.start
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.R
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.createDatabaseName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@Composable
fun ApplyAccountRemove() {
    // Passed into both helper functions so their coroutines can show snackbars on this screen.
    val scaffoldState = rememberScaffoldState()
    // Handed to doRemove, which navigates with it only after a successful removal.
    val navController = rememberNavController()
    // The typed code feeds the text field, decides whether the remove button gets a true second
    // argument, and is sent to logoff.
    val (verifyCode, setVerifyCode) = remember { mutableStateOf("") }
    // Once sendCode sets this to true, nothing in this function sets it back, so the trailing
    // "request code" text stays replaced by the "sent" label.
    val (fetchVerifyCodePressed, setFetchVerifyCodePressed) = remember { mutableStateOf(false) }
    // rmState starts at INIT, and only FIR composes the confirmation dialog.
    val (rmState, setRMState) = remember { mutableStateOf(RemoveAccountState.INIT) }

    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the composable leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // Attached to the code field through focusRequester, so sendCode can move focus there after a
    // successful send.
    val requester = remember { FocusRequester() }

    // The parameters shadow the outer values of the same names, so the function uses only what the
    // call site passes.
    fun sendCode(
        coroutineScope: CoroutineScope,
        requester: FocusRequester,
        setFetchVerifyCodePressed: (Boolean) -> Unit,
        scaffoldState: ScaffoldState,
    ) {
        coroutineScope.launch {
            // With no user or no phone, the coroutine ends quietly, with no snackbar and no state
            // change.
            val user = UserRepository.USER ?: return@launch
            val phone = user.phone ?: return@launch
            val sendMsg = UserRepository.sendMsg(phone)
            if (sendMsg.isSuccess) {
                // Focus moves to the code field only when the send succeeded.
                requester.requestFocus()
                setFetchVerifyCodePressed(true)
            } else {
                // showSnackbar suspends until the message is dismissed or times out, and the
                // pressed flag stays false so the user can tap again.
                scaffoldState.snackbarHostState.showSnackbar("发送失败请重试")
            }
        }
    }

    // Like sendCode, this takes everything it uses as parameters.
    fun doRemove(
        coroutineScope: CoroutineScope,
        verifyCode: String,
        scaffoldState: ScaffoldState,
        context: Context,
        navController: NavController,
    ) {
        // Runs on the IO dispatcher, so the snackbar calls below are made from a background
        // coroutine.
        coroutineScope.launch(Dispatchers.IO) {
            val user = UserRepository.USER ?: return@launch
            val phone = user.phone ?: return@launch
            val registerResult = UserRepository.logoff(phone, verifyCode)
            // When logoff failed, this block runs and yields showSnackbar's non-null result, so
            // the elvis branch is skipped. It runs only when exceptionOrNull() is null.
            registerResult.exceptionOrNull()?.run {
                printStackTrace()
                scaffoldState.snackbarHostState.showSnackbar("注销失败请重试")
            } ?: run {
                // getOrThrow cannot throw here because the exception was already found to be null.
                // A false result is treated as a failed removal.
                if (registerResult.getOrThrow()) {
                    // MainScope puts the cleanup and navigation on the main dispatcher, in a scope
                    // not tied to this composable's lifetime.
                    MainScope().launch {
                        // The local database is deleted first, then persisted user info is reset
                        // and usn is saved as 0, and only after that does navigation start.
                        context.deleteDatabase(createDatabaseName())
                        UserPersistence.resetUserInfo()
                        Preferences.saveUsn(0)
                        // Navigates to the loginScreen value held by
                        // ComposableSingletonsApplyAccountRemove.
                        navController.start(ComposableSingletonsApplyAccountRemove.loginScreen)
                    }
                } else scaffoldState.snackbarHostState.showSnackbar("注销失败请重试")
            }
        }
    }

    MaterialTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = ComposableSingletonsApplyAccountRemove.topBar,
        ) {
            // SpaceBetween keeps the form at the top and pushes the remove button to the bottom of
            // the full-height column.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 40.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.height(60.dp))
                    H1(title = "手机号")
                    Spacer(modifier = Modifier.height(7.dp))
                    // The phone line appears only when both the user and the phone are non-null.
                    // Otherwise nothing is drawn between the spacers.
                    UserRepository.USER?.phone?.let { Text(text = it) }

                    Spacer(modifier = Modifier.height(24.dp))
                    H1(title = "验证码")
                    Spacer(modifier = Modifier.height(7.dp))
                    val shape = RoundedCornerShape(8.dp)
                    // This is a single-line, borderless field: all indicator colors are
                    // transparent, and the only outline comes from the border modifier.
                    TextField(
                        value = verifyCode,
                        onValueChange = { v -> setVerifyCode(v) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                1.dp, color = colorResource(id = R.color.line_decoration), shape
                            )
                            .focusRequester(requester),
                        textStyle = TextStyle(
                            fontWeight = FontWeight.SemiBold, lineHeight = 10.sp
                        ),
                        trailingIcon = {
                            if (fetchVerifyCodePressed) {
                                // This non-clickable label is shown after a successful send, so
                                // the user cannot request another code.
                                Text(
                                    text = "验证码已发送", modifier = Modifier
                                        .padding(end = 20.dp),
                                    fontWeight = FontWeight(600), fontSize = 14.sp,
                                    color = colorResource(id = R.color.color_90969e),
                                )
                            } else {
                                Text(
                                    text = "获取验证码", modifier = Modifier
                                        .clickable {
                                            // Clicking only launches sendCode. The label changes
                                            // only when the send result comes back successful.
                                            sendCode(
                                                coroutineScope,
                                                requester,
                                                setFetchVerifyCodePressed,
                                                scaffoldState
                                            )
                                        }
                                        .padding(end = 20.dp), fontSize = 14.sp, fontWeight = FontWeight(600)
                                )
                            }
                        },
                        shape = RoundedCornerShape(8.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = colorResource(id = R.color.color_1b1b1b),
                            backgroundColor = Color(0xffEEF1F5),
                            cursorColor = Color(0xff15181C),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                            errorIndicatorColor = Color.Transparent
                        ),
                        singleLine = true,
                    )

                }

                // The second argument is true only once at least one character is typed. The click
                // just sets rmState to FIR to open the dialog, and no request is made yet.
                RemoveButton(
                    "确定注销",
                    verifyCode.isNotEmpty()
                ) { setRMState(RemoveAccountState.FIR) }
            }

            // The dialog is composed only while rmState is FIR, and setting it back to INIT
            // removes it.
            if (rmState == RemoveAccountState.FIR) {
                AlertDialog(
                    onDismissRequest = {
                        // Dismissal is ignored; the dialog closes only through its buttons
                    },
                    buttons = {
                        Column {
                            Divider(
                                modifier = Modifier
                                    .height(1.dp)
                                    .fillMaxWidth()
                            )
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(44.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Cancelling closes the dialog and keeps the typed code, so the
                                // user can confirm again later.
                                AlertButton(
                                    "取消申请"
                                ) {
                                    setRMState(RemoveAccountState.INIT)
                                }
                                Divider(
                                    modifier = Modifier
                                        .size(1.dp, 44.dp)

                                )
                                AlertButton(
                                    "确认注销"
                                ) {
                                    // The dialog closes before the removal request starts, and the
                                    // result is then reported only through a snackbar or
                                    // navigation.
                                    setRMState(RemoveAccountState.INIT)
                                    doRemove(
                                        coroutineScope,
                                        verifyCode,
                                        scaffoldState,
                                        context,
                                        navController
                                    )
                                }
                            }
                        }
                    },
                    title = ComposableSingletonsApplyAccountRemove.confirmTitle,
                    text = ComposableSingletonsApplyAccountRemove.confirmText,
                    shape = RoundedCornerShape(14.dp)
                )
            }

        }
    }
}


/**
 * Draws a clickable text label used for the dialog buttons, with the whole text area acting as the
 * tap target.
 */
@Composable
fun AlertButton(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        Modifier.clickable(onClick = onClick),
        color = Color(0xFF007AFF),
        fontWeight = FontWeight(600),
        fontSize = 17.sp
    )
}

/**
 * Draws a section heading whose fixed 22dp height matches its 22sp line height, so each heading
 * takes one line's worth of space.
 */
@Composable
fun H1(title: String) {
    Text(
        text = title, modifier = Modifier.height(22.dp), color = Color.Black,
        fontSize = 16.sp, lineHeight = 22.sp
    )
}
