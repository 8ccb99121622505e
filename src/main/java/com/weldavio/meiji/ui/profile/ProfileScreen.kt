/*
 * Builds the profile page in Jetpack Compose: a scaffold with a top bar hosts the page content,
 * and reusable rows render the signed-in user, a sync control and generic icon, title and count
 * entries. Sync state lives in two remembered states inside SyncColumnItem. Tapping either sync
 * text calls the top-level sync function, which sets the busy flag, waits for
 * MainViewModel.syncInMain and then rereads the stored sync time from Preferences. The same stored
 * time is loaded on first composition through a LaunchedEffect, so the row shows the last sync
 * before any tap. Rows are sized with pt2dp values and place their children with ConstraintLayout
 * references.
 */
package com.weldavio.meiji.ui.profile

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberImagePainter
import coil.size.Scale
import com.blankj.utilcode.util.TimeUtils
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.user.UserInfo
import com.weldavio.meiji.R
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.things.viewmodel.MainViewModel
import com.weldavio.meiji.ui.login.LoginScreen
import com.weldavio.meiji.utils.compose.pt2dp
import com.weldavio.meiji.utils.defaultViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

const val COMPOSE_PROFILE_SCREEN = "ProfileScreen"

@Composable
fun ProfileScreen() {
    val navController = rememberNavController()
    MaterialTheme {
        // The Scaffold body receives the inner padding as it and passes it to the composable
        // lambda that ProfileScreenContent returns for this navController.
        Scaffold(topBar = ComposableSingletonsProfileScreenKt.topBar) {
            ProfileScreenContent(navController)(it)
        }
    }
}

@Composable
private fun LoginButton() {
    val navController = rememberNavController()
    Box(
        Modifier
            .height(pt2dp(150).dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Tapping pushes the route named LoginScreen, with LoginScreen as its content, onto the
        // controller from rememberNavController.
        Button(
            onClick = { navController.push(route = "LoginScreen") { LoginScreen() } },
            modifier = Modifier.size(pt2dp(185).dp, pt2dp(45).dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF4CBFF9)
            ),
            shape = RoundedCornerShape(pt2dp(22).dp)
        ) {

        }
    }
}

@Composable
fun UserView(info: UserInfo, onPress: () -> Unit) {
    // The whole 150-high row, padding included, is the tap target for onPress, because clickable
    // comes before padding in the chain.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(pt2dp(150).dp)
            .clickable { onPress() }
            .padding(horizontal = pt2dp(16).dp)
    ) {
        val (avatar, name, arrow) = createRefs()
        // Coil loads info.avatar with a crossfade. The image is clipped to a 64 circle, cropped to
        // fill it and pinned to the start edge.
        Image(
            painter = rememberImagePainter(
                data = info.avatar,
                builder = {
                    crossfade(true)
                    scale(Scale.FILL)
                }
            ),
            contentDescription = "avatar",
            modifier = Modifier
                .size(pt2dp(64).dp)
                .clip(CircleShape)
                .constrainAs(avatar) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        // A null name renders as an empty string. The text is constrained on both sides, so it
        // sits between the avatar's end and the parent's end, vertically centred on the avatar.
        Text(
            text = info.name ?: "",
            modifier = Modifier
                .padding(start = pt2dp(16).dp)
                .constrainAs(name) {
                    start.linkTo(avatar.end)
                    centerVerticallyTo(avatar)
                    end.linkTo(parent.end)
                },
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF1B1B1B)
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_profile_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(pt2dp(20).dp)
                .padding(pt2dp(2).dp)
                .constrainAs(arrow) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                }
        )
    }
}

@Composable
fun SyncColumnItem() {
    // syncing drives the label text and colour and hides the date line. synTimeStr holds the
    // formatted last sync time and is empty when none is stored.
    val syncing = remember { mutableStateOf(false) }
    val synTimeStr = remember { mutableStateOf("") }
    val mainViewModel: MainViewModel = viewModel(viewModelStoreOwner = defaultViewModelStoreOwner)
    val scope = rememberCoroutineScope()
    // The effect is keyed on the string it writes, so it runs once on entry and again each time
    // the text changes. Example: starting from empty, a stored time yields a new string, which
    // restarts the effect. The rerun formats the same time, the value stays equal and the chain
    // stops. With no stored time the value stays empty and the effect runs only once.
    LaunchedEffect(synTimeStr.value) {
        val syncTime = Preferences.loadSyncTime()
        synTimeStr.value = syncTime?.let { TimeUtils.millis2String(it) } ?: ""
    }

    // Local wrapper so both clickable texts share the same view model, scope and states.
    fun sync() = sync(mainViewModel, scope, syncing, synTimeStr)

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(pt2dp(44).dp)
            .padding(horizontal = pt2dp(16).dp, vertical = pt2dp(6).dp)
    ) {
        val (icon, title, sync, syncDate) = createRefs()
        Icon(
            painter = painterResource(id = R.drawable.ic_profile_sync),
            contentDescription = null,
            modifier = Modifier
                .size(pt2dp(24).dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
        )
        Text(
            text = "同步",
            modifier = Modifier
                .padding(start = pt2dp(12).dp)
                .constrainAs(title) {
                    start.linkTo(icon.end)
                    centerVerticallyTo(parent)
                },
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF1B1B1B)
        )
        // The label text and its colour switch together while syncing is true.
        Text(
            text = if (syncing.value) "...正在同步" else "立即同步",
            modifier = Modifier
                .constrainAs(sync) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
                .clickable { sync() },
            color = if (syncing.value) Color(0xFF979797) else Color(0xFF3B3B3B),
            fontSize = 14.sp,
        )
        // The date line appears only when idle and a time is known. It disappears for the whole
        // sync and returns once sync stores the new value.
        if (!syncing.value && !TextUtils.isEmpty(synTimeStr.value)) {
            Text(
                text = "最后同步时间：${synTimeStr.value}",
                modifier = Modifier
                    .constrainAs(syncDate) {
                        end.linkTo(parent.end)
                        // Anchored to the bottom with a -3 margin, the date sits below the
                        // vertically centred sync label at the row's end.
                        bottom.linkTo(parent.bottom, margin = pt2dp(-3).dp)
                    }
                    .clickable { sync() },
                color = Color(0xFF979797),
                fontSize = 10.sp
            )
        }
    }
}

@Composable
fun ColumnItem(iconId: Int, title: String, number: Int = 0, onClick: () -> Unit) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(pt2dp(44).dp)
            .padding(horizontal = pt2dp(16).dp, vertical = pt2dp(6).dp)
    ) {
        val (icon, titleComponent, numberComponent, arrow) = createRefs()
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier
                .size(pt2dp(24).dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(start = pt2dp(12).dp)
                .constrainAs(titleComponent) {
                    start.linkTo(icon.end)
                    centerVerticallyTo(parent)
                },
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color(0xFF1B1B1B)
        )
        // Zero hides the count by rendering an empty string. Any other value, negatives included,
        // is shown as digits just left of the arrow.
        Text(
            text = if (number == 0) "" else number.toString(),
            modifier = Modifier
                .padding(end = pt2dp(4).dp)
                .constrainAs(numberComponent) {
                    end.linkTo(arrow.start)
                    centerVerticallyTo(parent)
                },
            color = Color(0xFF979797),
            fontSize = 14.sp,
        )
        // The arrow has its own clickable with the same onClick. It is applied before padding, so
        // the full 20 square reacts to taps.
        Icon(
            painter = painterResource(id = R.drawable.ic_profile_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(pt2dp(20).dp)
                .clickable(onClick = onClick)
                .padding(pt2dp(2).dp)
                .constrainAs(arrow) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }
        )
    }
}

// Shows the sync running until syncInMain's sync ends, then the time it stored.
internal fun sync(
    mainViewModel: MainViewModel,
    scope: CoroutineScope,
    syncing: MutableState<Boolean>,
    synTimeStr: MutableState<String>
) {
    // Set before launching so the label changes in this frame rather than after the coroutine
    // starts.
    syncing.value = true
    scope.launch {
        // join suspends until the job returned by syncInMain completes, however that job ends, and
        // only then is the flag cleared. If the scope is cancelled first, as when the row leaves
        // composition, the remaining lines are skipped.
        mainViewModel.syncInMain().join()
        syncing.value = false
        // Writing the new string also changes the LaunchedEffect key, so the effect reloads the
        // same time once more.
        synTimeStr.value = Preferences.loadSyncTime()?.let { TimeUtils.millis2String(it) } ?: ""
    }
}
