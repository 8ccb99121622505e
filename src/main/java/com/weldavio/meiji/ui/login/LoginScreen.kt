/*
 * Builds a two-step SMS login screen in Compose. The first step takes a phone number and requests
 * a code. The second shows one field per code digit and a resend countdown. A privacy-agreement
 * row sits under both steps. LoginScreen gets LoginViewModel, collects its state, handles back
 * presses and side effects, and hands drawing to a scaffold content object. Login picks the step
 * UI from LoginStage and navigates away once logged turns true. Entered text goes up through
 * callbacks; only each code field's cursor state and the countdown live here.
 */
package com.weldavio.meiji.ui.login

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import arrow.core.partially1

import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.base.compose.navigation.start
import com.weldavio.common.base.navigation.start
import com.weldavio.meiji.things.ThingsMainContainerFragment
import com.weldavio.meiji.ui.MeijiCheckBox
import com.weldavio.meiji.ui.common.CommonTextField
import com.weldavio.meiji.ui.guide.GuideScreen
import com.weldavio.meiji.ui.guide.Store
import com.weldavio.meiji.utils.isPhoneNumber
import com.weldavio.meiji.utils.compose.pt2dp

import kotlin.concurrent.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ARGB Long passed to Color(...) wherever the accent is needed: the phone underline, code field
 * indicators, enabled button background and agreement links.
 */
const val color = 0xFF25B0F6

/**
 * Countdown value at which Resend shows the clickable resend text. It is also the starting value
 * of the countdown state, which Resend's effect replaces with VERIFICATION_CODE_COUNTDOWN_START on
 * first composition.
 */
const val VERIFICATION_CODE_COUNTDOWN_END = 0

//验证码等待时间_s
const val VERIFICATION_CODE_COUNTDOWN_START = 60
const val COMPOSE_LOGIN_SCREEN: String = "LoginScreen"

/**
 * Stateless login layout: every value and action comes from the caller. It switches the middle
 * section by stage and always ends with the Agreement row. A separate LaunchedEffect turns logged
 * into navigation.
 */
@Composable
fun Login(
    stage: LoginStage,
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    verificationCodes: List<String>,
    onVerificationCodeChange: (Int, String) -> Unit,
    requestVerificationCode: () -> Unit,
    login: () -> Unit,
    isLoading: Boolean,
    logged: Boolean
) {
    val navController = rememberNavController()
    // Keyed on logged, so the effect reruns only when logged changes; it navigates only when the
    // new value is true, and false does nothing.
    LaunchedEffect(logged) {
        if (logged) {
            // Store.hadGuide picks the destination: the things main container fragment if set,
            // otherwise GuideScreen started as composable content.
            if (Store.hadGuide) {
                Log.i("ThingsMainFragment", "navigate to things main container from login")
                navController.start(ThingsMainContainerFragment::class)
            } else {
                navController.start {
                    GuideScreen()
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .padding(
                horizontal = 40.pt2dp().dp,
                vertical = 90.pt2dp().dp
            )
    ) {
        // Shared by both input rows: a full-width field 50 units tall with 60 units of vertical
        // padding around it.
        val inputModifier = Modifier
            .fillMaxWidth()
            .padding(
                //底部 验证码或电话号码输入口
                vertical = 60.pt2dp().dp
            )
            .height(50.pt2dp().dp)
        // Used by both Agreement and Resend. align(CenterHorizontally) exists only in ColumnScope,
        // so this must be built inside the Column.
        val bottomTipsModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(vertical = 10.pt2dp().dp)
        // Any stage other than PhoneNumber and VerificationCode draws nothing here, leaving only
        // the Agreement row.
        when (stage) {
            LoginStage.PhoneNumber -> PhoneNumberUI(
                modifier = inputModifier,
                phoneNumber = phoneNumber,
                onPhoneNumberChange = onPhoneNumberChange,
                requestVerificationCode = requestVerificationCode,
                isLoading = isLoading,
            )
            LoginStage.VerificationCode -> VerificationCodeUI(
                modifier = inputModifier,
                bottomTipsModifier = bottomTipsModifier,
                codes = verificationCodes,
                onCodeChange = onVerificationCodeChange,
                login = login,
                requestVerificationCode = requestVerificationCode,
                isLoading = isLoading
            )
            else -> {}
        }
        Agreement(
            modifier = bottomTipsModifier
        )
    }
}

/**
 * First step: header, +86 number input, and a "next" button that calls requestVerificationCode.
 */
@Composable
private fun PhoneNumberUI(
    modifier: Modifier = Modifier,
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    requestVerificationCode: () -> Unit,
    isLoading: Boolean
) {
    // One validity check drives both the button's enabled state and the keyboard Next action, so
    // neither can request a code for an invalid number.
    val positiveButtonEnabled = isPhoneNumber(phoneNumber)
    Content(text = "新用户登录即注册")
    PhoneNumberInput(modifier, phoneNumber, onPhoneNumberChange, positiveButtonEnabled, requestVerificationCode)
    PositiveButton(
        text = "下一步",
        enabled = positiveButtonEnabled,
        isLoading = isLoading,
        onClick = requestVerificationCode
    )
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(12.pt2dp().dp)
            .background(Color.Transparent)
    )
}

/**
 * Second step: header, a digit field per entry in codes, a login button, and the resend countdown
 * under it.
 */
@Composable
private fun VerificationCodeUI(
    modifier: Modifier = Modifier,
    bottomTipsModifier: Modifier = Modifier,
    codes: List<String>,
    onCodeChange: (Int, String) -> Unit,
    login: () -> Unit,
    requestVerificationCode: () -> Unit,
    isLoading: Boolean
) {
    val loginViewModel: LoginViewModel = viewModel()
    Content(text = "请输入验证码")
    VerificationCodeInput(modifier = modifier, codes = codes, onCodeChange = onCodeChange)
    // all on an empty list returns true, so an empty codes list enables the button. Example:
    // ["1","2","3","4","5",""] leaves it disabled until the last entry is filled.
    val enabled = codes.all { it.isNotEmpty() }
    PositiveButton(text = "登录", enabled = enabled, isLoading = isLoading, onClick = login)
    Resend(modifier = bottomTipsModifier, requestVerificationCode = requestVerificationCode)
}

/**
 * Draws the fixed welcome title, a 4-unit gap, then the caller's subtitle in a smaller grey style.
 */
@Composable
private fun Content(text: String) {
    Text(
        text = "每记欢迎你",
        color = Color(0xFF1B1B1B),
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold
    )
    Spacer(modifier = Modifier.height(4.pt2dp().dp))
    Text(
        text = text,
        color = Color(0xFF979797),
        fontSize = 14.sp
    )
}

/**
 * Number row: a fixed +86 prefix, a thin divider, and a single-line numeric field. It has a clear
 * icon and an IME Next action that calls onNext only when enableOnNext is true.
 */
@Composable
private fun PhoneNumberInput(
    modifier: Modifier = Modifier,
    phoneNumber: String,
    onPhoneNumberChange: (String) -> Unit,
    enableOnNext: Boolean,
    onNext: () -> Unit = {}
) {
    // Shadows the parameter. drawBehind draws a 1-unit line along the row's bottom edge, using the
    // current size, so it follows the row's measured width.
    val modifier = modifier
        .drawBehind {
            drawLine(
                color = Color(color),
                start = Offset(
                    0f,
                    size.height
                ),
                end = Offset(
                    size.width,
                    size.height
                ),
                strokeWidth = 1.pt2dp()
            )
        }
    Row(modifier = modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        Text(text = "+86", fontSize = 16.sp)
        // Vertical divider: 30% of the row height, 1 unit wide, placed 16 units after the prefix
        // by start padding.
        Spacer(
            modifier = Modifier
                .fillMaxHeight(0.3f)
                .padding(start = 16.pt2dp().dp)
                .width(1.pt2dp().dp)
                .background(color = Color(0xFFE3E3E3))
        )
        CommonTextField(
            modifier = Modifier.fillMaxHeight(),
            value = phoneNumber,
            onValueChange = onPhoneNumberChange,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next,
                keyboardType = KeyboardType.Number
            ),
            keyboardActions = KeyboardActions(
                onNext = remember<KeyboardActionScope.() -> Unit>(enableOnNext, onNext) {
                    { if (enableOnNext) onNext() }
                }
            ),
            trailingIcon = {
                if (phoneNumber.isNotEmpty()) {
                    // Shown only while text is present. Clicking sends "" through
                    // onPhoneNumberChange, so the cleared value goes through the same path as
                    // typing.
                    Icon(
                        modifier = Modifier
                            .size(24.pt2dp().dp)
                            .padding(4.pt2dp().dp)
                            .clickable(onClick = remember(onPhoneNumberChange) {
                                { onPhoneNumberChange("") }
                            }),
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            },
            placeholder = { },
            textStyle = TextStyle.Default.copy(
                color = Color(0xFF1B1B1B),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 3.sp
            ),
            singleLine = true,
        )
    }
}

/**
 * Lays out one equal-width VerificationCodeTextField per entry in codes and links each one to its
 * neighbours' focus requesters, so focus can move forward and back.
 */
@Composable
private fun VerificationCodeInput(
    modifier: Modifier = Modifier,
    codes: List<String>,
    onCodeChange: (Int, String) -> Unit
) {
    val focusRequesters = List(codes.size) { FocusRequester() }
    Row(
        modifier = modifier
    ) {
        // partially1(i) binds the index, so each field reports only its new text. getOrNull gives
        // null past either end, so the first field has no previous and the last has no next.
        repeat(codes.size) { i ->
            VerificationCodeTextField(
                modifier = Modifier.weight(1f),
                code = codes[i],
                onCodeChange = onCodeChange.partially1(i),
                previous = focusRequesters.getOrNull(i - 1),
                current = focusRequesters[i],
                next = focusRequesters.getOrNull(i + 1)
            )
        }
    }
    // Keyed on Unit, so it runs once when the row enters composition and focuses the first field.
    // codes must be non-empty, or index 0 throws.
    DisposableEffect(Unit) {
        focusRequesters[0].requestFocus()
        onDispose { }
    }
}

/**
 * One digit box. It keeps a local TextFieldValue so the cursor can stay after the text, keeps only
 * the last typed digit, and moves focus forward on entry and back on deletion.
 */
@Composable
private fun VerificationCodeTextField(
    modifier: Modifier = Modifier,
    code: String,
    onCodeChange: (String) -> Unit,
    previous: FocusRequester?,
    current: FocusRequester,
    next: FocusRequester?
) {
    // Remembered without a key, so later changes to code do not reset it directly; the focus
    // handler below resyncs it.
    val value = remember { mutableStateOf(TextFieldValue(code, TextRange(code.length))) }

    // 每个输入框只保留最后输入的一位
    fun onCodeChangeInternal(text: String) {
        // An empty string stays empty; otherwise only the last character is kept. Example: the box
        // holds "3" with the cursor at the end, the user types 7, text is "37", and newCode
        // becomes "7".
        val newCode = text.takeIf { it.isEmpty() } ?: text.last().toString()
        value.value = TextFieldValue(newCode, TextRange(text.length))
        onCodeChange(newCode)
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        TextField(
            modifier = Modifier
                .focusRequester(current)
                .onFocusChanged(remember(value, code) {
                    {
                        // On gaining focus, the box reloads code with the cursor at the end. A
                        // newly typed digit is then appended last, where the last-character rule
                        // picks it up.
                        if (it.isFocused) {
                            value.value = TextFieldValue(code, TextRange(code.length))
                        }
                    }
                })
                .size(50.pt2dp().dp)
                .align(Alignment.Center),
            value = value.value,
            onValueChange = {
                val text = it.text
                if (code != text) {
                    // Empty text clears the entry and moves focus back. Digit-only text keeps its
                    // last digit and moves focus forward. Anything holding a non-digit matches
                    // neither branch and is dropped, so the box keeps its earlier value. Empty
                    // text is tested first, since all on an empty string is true.
                    when {
                        text.isEmpty() -> {
                            onCodeChangeInternal("")
                            previous?.requestFocus()
                        }
                        text.all(Char::isDigit) -> {
                            onCodeChangeInternal(text)
                            next?.requestFocus()
                        }
                    }
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color(0xFF1B1B1B),
                backgroundColor = Color.Transparent,
                cursorColor = Color.Transparent,
                focusedIndicatorColor = Color(color),
                unfocusedIndicatorColor = if (code.isEmpty()) Color(0xFFE3E3E3) else Color(color),
                disabledIndicatorColor = Color(0xFFE3E3E3),
                errorIndicatorColor = Color(0xFFE3E3E3)
            )
        )
    }
}

/**
 * Full-width action button. Its shape and colours follow enabled, it hides the keyboard before
 * calling onClick, and it swaps its label for a spinner while loading.
 */
@Composable
private fun PositiveButton(
    text: String = "",
    enabled: Boolean = false,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(45.pt2dp().dp),
        enabled = enabled,
        shape = if (enabled) RoundedCornerShape(22.pt2dp().dp) else MaterialTheme.shapes.small,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(if (enabled) color else 0xFFF7F7F7),
        ),
        onClick = remember(keyboardController, onClick) {
            {
                // The controller may be null, so the keyboard is hidden only when one is present;
                // onClick runs either way.
                keyboardController?.hide()
                onClick()
            }
        }
    ) {
        // isLoading changes only the content; the enabled state still comes from enabled alone.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(25.pt2dp().dp),
                color = Color(0xFFF7F7F7),
            )
        } else {
            Text(
                text = text,
                color = if (enabled) Color.White else Color(0xFFC3C3C3),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Agreement row: a checkbox with text and two underlined links. The checked state is read from and
 * written to the view model's isPrivacyAgreed, which onPressNext and onPressLogin check.
 */
@Composable
private fun Agreement(
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    val fontSize = 11.sp
    val loginViewModel: LoginViewModel = viewModel()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Clicking anywhere on the row flips the flag. The checkbox callback below instead
                // sets the value it is given.
                loginViewModel.isPrivacyAgreed.value = !loginViewModel.isPrivacyAgreed.value
            }
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        MeijiCheckBox(
            checked = loginViewModel.isPrivacyAgreed.value,
            size = 12
        ) {
            loginViewModel.isPrivacyAgreed.value = it
        }
        Text(
            text = "我已阅读并同意",
            fontSize = fontSize,
            color = Color(0xFF979797)
        )
        Text(
            modifier = Modifier.clickable {
                // Each link pushes its own route name with a content lambda from
                // LoginScreenSingletons, so the two documents open as separate destinations.
                navController.push(route = "webView_Protocol") {
                    LoginScreenSingletons.userAgreement()
                }
            },
            text = "《用户协议》",
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
            color = Color(color)
        )
        Text(
            text = "和",
            fontSize = fontSize,
            color = Color(0xFF979797)
        )
        Text(
            modifier = Modifier.clickable {
                navController.push(route = "webView_Privacy") {
                    LoginScreenSingletons.privacyPolicy()
                }
            },
            text = "《隐私政策》",
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
            color = Color(color)
        )
    }
}

/**
 * Resend line. While counting down it shows the remaining seconds; at the end value it shows a
 * clickable resend text that requests a new code and restarts the countdown.
 */
@Composable
private fun Resend(
    modifier: Modifier = Modifier,
    requestVerificationCode: () -> Unit
) {
    val countdown = remember { mutableStateOf(VERIFICATION_CODE_COUNTDOWN_END) }
    val restartCountdown = remember { mutableStateOf(false) }
    val fontSize = 14.sp
    val textColor = Color(0xFF009AE7)
    // Keyed on the restart flag, so flipping it relaunches the effect. It sets 60, then the
    // timer's first tick runs at once and makes it 59. Tick k gives 59−k, so 0 is reached after 59
    // seconds, and the timer cancels itself there.
    LaunchedEffect(restartCountdown.value) {
        countdown.value = VERIFICATION_CODE_COUNTDOWN_START
        timer(initialDelay = 0, period = 1000) {
            countdown.value = countdown.value.dec()
            //倒计时结束时停止计时器
            if (countdown.value == VERIFICATION_CODE_COUNTDOWN_END) {
                this.cancel()
            }
        }
    }
    // Only at the end value is the text clickable, so a new code cannot be requested while the
    // countdown runs.
    if (countdown.value == VERIFICATION_CODE_COUNTDOWN_END) {
        Text(
            modifier = modifier.clickable(
                onClick = remember(requestVerificationCode, restartCountdown) {
                    {
                        requestVerificationCode()
                        // Toggling, not setting true, changes the effect key on every click, so
                        // each resend restarts the countdown.
                        restartCountdown.value = !restartCountdown.value
                    }
                }
            ),
            text = "重新发送",
            fontSize = fontSize,
            fontWeight = FontWeight.Medium,
            color = textColor,
            textAlign = TextAlign.Center
        )
    } else {
        // Only the seconds part gets the accent span; the text around it uses the grey colour
        // given to Text.
        val text = buildAnnotatedString {
            append("没收到验证码？")
            withStyle(style = SpanStyle(color = textColor)) {
                append("${countdown.value}s")
            }
            append("后可重新发送")
        }
        Text(
            modifier = modifier,
            text = text,
            fontSize = fontSize,
            color = Color(0xFF676767),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Acts on "next" only when the privacy flag is set. It then launches a coroutine that asks
 * getNeedRevokeOrNot and requests a code only when that returns false. If the flag is unset, it
 * shows a snackbar instead.
 */
fun onPressNext(loginViewModel: LoginViewModel, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState) {
    if (loginViewModel.isPrivacyAgreed.value) {
        coroutineScope.launch {
            if (!loginViewModel.getNeedRevokeOrNot()) {
                loginViewModel.requestVerificationCode()
            }
        }
    } else {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar("请您先勾选同意后再进行下一步操作")
        }
    }
}

/**
 * Same agreement gate as onPressNext. When agreed, login() is called directly on the caller's
 * thread without launching a coroutine; only the snackbar path launches one.
 */
fun onPressLogin(loginViewModel: LoginViewModel, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState) {
    if (loginViewModel.isPrivacyAgreed.value) {
        loginViewModel.login()
    } else {
        coroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar("请您先勾选同意后再登录")
        }
    }
}

/**
 * Screen entry point. It gets the view model, collects its state, wires the back handler and
 * side-effect collection, and wraps the scaffold in MaterialTheme.
 */
@Composable
fun LoginScreen() {
    val loginViewModel = viewModel<LoginViewModel>()
    // The State object itself goes to the scaffold content, so reads happen wherever that content
    // reads it. The delegated state below serves the back handler.
    val viewState = loginViewModel.state.collectAsState()
    val state by viewState
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Always enabled, so back is consumed in every stage. In VerificationCode it returns to
    // PhoneNumber; in other stages it does nothing.
    BackHandler {
        if (state.stage == LoginStage.VerificationCode) {
            loginViewModel.updateStage(LoginStage.PhoneNumber)
        }
    }
    // Keyed on the view model, so collection runs once for its lifetime. receiveAsFlow hands each
    // side effect to only one collector, which shows it through the scaffold state.
    LaunchedEffect(loginViewModel) {
        loginViewModel.sideEffect.receiveAsFlow()
            .collect(LoginSideEffectCollector(scaffoldState))
    }
    MaterialTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            content = LoginScreenScaffoldContent(loginViewModel, viewState, coroutineScope, scaffoldState)
        )
    }
}
