/*
 * Shows a full-screen black preview of the profile avatar under a single right-aligned label that
 * either opens an image picker or closes the screen. Everything hangs off
 * ProfileViewModel.nextAvatar. The picker callback writes it. The label's text, colour, weight and
 * click action, the background tap, the displayed image and the overlay all read it. While it is
 * null the screen shows the existing avatar and offers the picker. Once a pick is stored it shows
 * that image with an overlay, and the label becomes the way out.
 */
package com.weldavio.meiji.ui.profile

import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberImagePainter
import coil.size.Scale
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.PickAvatarContract
import com.weldavio.meiji.R
import com.weldavio.meiji.utils.defaultViewModelStoreOwner

@Composable
fun AvatarPreviewScreen() {
    val navController = rememberNavController()
    // The view model is taken from defaultViewModelStoreOwner rather than this composable's
    // nearest owner, so the nextAvatar written here lives in the instance scoped to that owner.
    val viewModel = viewModel<ProfileViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)

    val imagePicker = rememberLauncherForActivityResult(PickAvatarContract()) {
        Log.w("PersonalInfo", it.toString())
        // Only the first returned entry is kept. An empty list resets nextAvatar to null, which
        // brings back the stored avatar and the picker label.
        viewModel.nextAvatar.value = if (it.isNotEmpty()) it[0] else null;
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // While a new avatar is pending, background taps are ignored, so the label is the
                // only way to close the screen.
                if (viewModel.nextAvatar.value == null) navController.popBackStack()
            }
            .background(Color.Black),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = if (viewModel.nextAvatar.value != null) "完成" else stringResource(R.string.replace_profile),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The branch uses the same null test as the text, colour and weight, so the
                    // label's action always matches what it shows. The literal string is passed as
                    // the contract's input.
                    if (viewModel.nextAvatar.value != null) navController.popBackStack() else imagePicker.launch(
                        "选择头像"
                    )
                }
                .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            color = if (viewModel.nextAvatar.value != null) Color.White else colorResource(id = R.color.grey_c3),
            fontSize = 16.sp,
            fontWeight = if (viewModel.nextAvatar.value != null) FontWeight.SemiBold else FontWeight.Normal,
            textAlign = TextAlign.End,
            lineHeight = 22.sp
        )
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Show the newly picked avatar if any, otherwise the current one without its query string
            Image(
                painter = rememberImagePainter(
                    viewModel.nextAvatar.value
                        ?: viewModel?.userInfo?.value?.avatar?.substringBeforeLast('?')
                ) {
                    // Fades the image in when it loads or when the source switches between the
                    // stored avatar and a new pick.
                    crossfade(true)
                    scale(Scale.FIT)
                },
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )
            // Box draws its children in order, so this mask sits on top of the picked image. It
            // appears only for a new pick, never over the stored avatar.
            if (viewModel.nextAvatar.value != null)
                Image(
                    painter = painterResource(id = R.drawable.avatar_mask),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth
                )
        }
    }
}
