package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberImagePainter
import coil.size.Scale
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.utils.defaultViewModelStoreOwner

/**
 * Edits the user's avatar and nickname. The view model comes from the default store owner, so the
 * avatar picked in AvatarPreviewScreen is the one shown and saved here.
 */
@Composable
fun PersonalInfoScreen() {
    val navController = rememberNavController()
    val viewModel = viewModel<ProfileViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)
    // Each time the screen is composed again (also after the avatar preview pops) the name edit
    // restarts from the stored user, while a picked avatar stays pending.
    LaunchedEffect(viewModel) {
        viewModel.reset()
    }
    MaterialTheme {
        Scaffold(topBar = ComposableSingletonsPersonalInfoScreenKt.topBar) {
            Column(
                modifier = Modifier
                    .padding(it)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = rememberImagePainter(
                        viewModel.nextAvatar.value ?: viewModel.userInfo.value?.avatar
                    ) {
                        crossfade(true)
                        scale(Scale.FILL)
                    },
                    contentDescription = "avatar",
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .clickable {
                            navController.push(
                                route = "AvatarPreviewScreen",
                                content = ComposableSingletonsPersonalInfoScreenKt.avatarPreviewScreen
                            )
                        },
                    contentScale = ContentScale.Crop
                )
                TextField(
                    value = viewModel.nextNickName.value ?: "",
                    onValueChange = { name -> viewModel.nextNickName.value = name },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = ComposableSingletonsPersonalInfoScreenKt.nicknameHint,
                    singleLine = true
                )
                Button(
                    onClick = { viewModel.updateUserInfo() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF4CBFF9)),
                    content = ComposableSingletonsPersonalInfoScreenKt.saveButtonText
                )
            }
        }
    }
}
