/*
 * Builds the settings page with two tappable rows that share the navigation controller, a
 * composition-bound coroutine scope and the current context. The first row opens the account
 * cancellation screen. The second row logs out by running its cleanup work off the main thread and
 * then restarting navigation at the login screen.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.base.compose.navigation.start
import com.weldavio.common.user.UserPersistence
import com.weldavio.location.viewmodel.LocationRepository
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.data.source.local.createDatabaseName
import com.weldavio.meiji.data.source.pushResource
import com.weldavio.meiji.ui.login.LoginScreen
import com.weldavio.meiji.utils.compose.pt2dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonClickItem

const val COMPOSE_SETTING_SCREEN = "SettingScreen"

@Composable
fun SettingScreen() {

    // 先获取数据和计算值
    val controller = rememberNavController()
    // Tied to this composition, so a logout coroutine still running when the screen leaves
    // composition is cancelled, possibly before it navigates.
    val scope = rememberCoroutineScope()
    // Read during composition so the click handler can delete the database later without needing
    // composition access.
    val context = LocalContext.current

    // 可组合项
    MaterialTheme {
        // 使用 Scaffold 包裹内容
        Scaffold(
            topBar = {
                TopAppBar(title = { Text("设置") })
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = 0.dp,
                            vertical = 24f.pt2dp().dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Gives the controller the route name AccountCancel and the content composable
                    // to show for it.
                    CommonClickItem(text = "注销账号") {
                        controller.push(route = "AccountCancel", content = ComposableSingletonsSettingScreenKt.accountCancelScreen)
                    }
                    Spacer(
                        modifier = Modifier
                            .height(24.dp)
                            .fillMaxWidth()
                    )
                    // 退出登录
                    CommonClickItem(text = "退出登录") {
                        // 上传资源后删除本地数据库并重置用户信息，然后回到起始页面
                        scope.launch {
                            // The steps run in sequence, and the resource upload comes before the
                            // local database is deleted. If any step throws, the later steps are
                            // skipped and the controller never navigates to login.
                            withContext(Dispatchers.IO) {
                                pushResource()
                                context.deleteDatabase(createDatabaseName())
                                LocationRepository.deleteLocationDB()
                                UserPersistence.resetUserInfo()
                                // Stores zero as the usn, replacing the logged-out user's value.
                                Preferences.saveUsn(0)
                            }
                            // Runs only after the IO block returns, back on the scope's own
                            // context.
                            controller.start {
                                LoginScreen()
                            }
                        }
                    }
                }
            }
        )
    }
}
