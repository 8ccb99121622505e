/*
 * Builds a permission guide screen in Jetpack Compose: a fixed-height scrolling list of permission
 * cards backed by GuidePermissionViewModel, plus a centred button that leaves the guide. Each list
 * item keeps one remembered MutableState<Boolean>. The card and its checkbox both read it to
 * decide whether they accept clicks and which checkbox icon to draw. The view model receives that
 * same state in updateState, the click handler and the activity-result callbacks. The battery and
 * auto-launch entries also get an activity-result launcher, which the view model can trigger
 * through the callback it is handed on card click.
 */
package com.weldavio.meiji.ui.guide

import android.os.Build
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.base.navigation.start
import com.weldavio.meiji.R
import com.weldavio.meiji.things.ThingsMainContainerFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Used as the log tag for this file; it shares its name with the GuideScreen composable below,
 * which Kotlin allows because one is a property and the other a function.
 */
const val GuideScreen = "GuideScreen"
/**
 * Wraps the guideContent lambda in a default MaterialTheme so the Material components inside pick
 * up theme colours and typography.
 */
@Composable
fun GuideScreen() {
    MaterialTheme(content = guideContent)
}

/**
 * Lays out one PermissionCard per entry of viewModel.defaultGuidePermissions in a 420dp-tall
 * LazyColumn, so longer lists scroll inside that box.
 */
@Composable
fun PermissionList() {
    val viewModel: GuidePermissionViewModel = viewModel()
    val rememberLazyListState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(420.dp)
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .background(colorResource(id = R.color.color_ccf2f2f2)),
        state = rememberLazyListState,
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        items(viewModel.defaultGuidePermissions) { gm ->
            val context = LocalContext.current
            // Starts as true, so a card is drawn as needing a grant, and is clickable, until the
            // view model sets it otherwise; remember keeps it per item slot across recompositions.
            val clickable = remember {
                mutableStateOf(true)
            }
            // Called in composition, so it runs again on every recomposition of this item rather
            // than once; the lambda reports whether the permission is still missing.
            viewModel.updateState(clickable) { !viewModel.isGranted(context,gm) }
            Log.d(GuideScreen, "PermissionList:gm:${stringResource(gm.groupNameId)}, clickable=${clickable.value}")
            // Only the battery entry on API 23 (M) or later and the auto-launch entry get a
            // launcher; for every other entry launcher is null, so launcher?.launch(Unit) in
            // onClick does nothing.
            val launcher = if (gm.groupNameId == R.string.guide_permission_battery && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rememberLauncherForActivityResult(BatteryOptResultContract()) {
                    viewModel.onBatteryOptResult(it, clickable)
                }
            } else if (gm.groupNameId == R.string.guide_permission_launch) {
                rememberLauncherForActivityResult(AutoLaunchResultContract()) {
                    viewModel.onAutoLaunchResult(it, clickable)
                }
            } else {
                null
            }
            // The card receives the same clickable state as needGrant, so changes made by the view
            // model or the result callbacks re-enable or disable the card.
            PermissionCard(
                iconTint = Color.Black,
                model = gm,
                needGrant = clickable,
                onClick = { viewModel.onPermissionCardClick(context, gm, clickable) { launcher?.launch(Unit)} })
        }
    }
}

/**
 * Draws one card with ConstraintLayout: icon and title on the first row, description below, and an
 * optional checkbox on the right; the whole card is clickable only while needGrant is true.
 */
@Composable
private fun PermissionCard(
    iconTint: Color = Color.Unspecified,
    model: GuidePermissionModel,
    needGrant: MutableState<Boolean>,
    onClick: () -> Unit
) {
    // A null or empty permissionGroups hides the checkbox, but the card itself still uses
    // needGrant for clicks.
    val checkBoxGone = model.permissionGroups.isNullOrEmpty()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            ).clickable(
                enabled = needGrant.value,
                onClick = onClick
            )
    ) {
        val (ic, text, desc, checkBox) = createRefs()
        Icon(
            painter = painterResource(id = model.groupIconId),
            contentDescription = null,
            modifier = Modifier.constrainAs(ic) {
                width = Dimension.value(21.dp)
                height = Dimension.value(20.dp)
                top.linkTo(parent.top, 16.dp)
                start.linkTo(parent.start, 16.dp)
            },
            tint = iconTint
        )
        Text(
            text = stringResource(id = model.groupNameId),
            modifier = Modifier.constrainAs(text) {
                // Linking both top and bottom to the icon centres the title vertically on the
                // 20dp-high icon.
                top.linkTo(ic.top)
                bottom.linkTo(ic.bottom)
                start.linkTo(ic.end, 6.dp)
            },
            color = colorResource(id = R.color.color_1b1b1b),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
        if (!checkBoxGone) {
            val customCheckBoxModifier = Modifier
                .constrainAs(checkBox) {
                    width = Dimension.value(24.dp)
                    height = Dimension.value(24.dp)
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end, 16.dp)
                }
                .clip(CircleShape)

            // The checkbox forwards to the card's onClick, so tapping either one reaches
            // onPermissionCardClick with the same state.
            CustomCheckBox(
                modifier = customCheckBoxModifier,
                needGrant = needGrant,
                onCheckedChanged = {
                    Log.e(GuideScreen, "CheckedChange:$it")
                    onClick()
                }
            )
        }
        // The width fills the space from the icon's start to 72dp before the right edge; the 24dp
        // checkbox at a 16dp end margin takes 40dp of that, leaving a 32dp gap so long text never
        // runs under it.
        val constrainedDescModifier = Modifier.constrainAs(desc) {
            top.linkTo(ic.bottom, 6.dp)
            start.linkTo(ic.start)
            end.linkTo(parent.end, 72.dp)
            bottom.linkTo(parent.bottom, 16.dp)
            width = Dimension.fillToConstraints
            height = Dimension.preferredWrapContent
        }
        // Even-indexed parts are plain grey text, odd-indexed parts are emphasized
        val descText = buildAnnotatedString {
            // For example, a three-element array is drawn as grey, then black semibold, then grey,
            // all in one Text.
            model.getDescArray().forEachIndexed { index, s ->
                withStyle(style = SpanStyle(
                    color = if(index%2==0) {
                        colorResource(id = R.color.grey_97)
                    }else {
                        Color.Black
                    },
                    fontWeight = if(index%2==0) {
                        FontWeight.Normal
                    } else {
                        FontWeight.SemiBold
                    }
                )) {
                    append(s)
                }
            }

        }
        Text(
            text = descText,
            modifier = constrainedDescModifier,
            fontSize = 14.sp,
            fontFamily = FontFamily.Monospace,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * The checkbox shows the checked icon when needGrant is false. The IconButton's own onClick is
 * empty, so taps are handled by the inner Icon's clickable, which is enabled only while needGrant
 * is true.
 */
@Composable
fun CustomCheckBox(
    modifier: Modifier,
    needGrant: MutableState<Boolean>,
    onCheckedChanged: (Boolean) -> Unit
) {
    IconButton(
        onClick = { },
        modifier = modifier,
        enabled = needGrant.value,
    ) {
        Icon(
            painter = painterResource(
                id = if (!needGrant.value) R.drawable.ic_permission_checked else R.drawable.ic_permission_unchecked
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp, 24.dp)
                .clickable(
                    enabled = needGrant.value,
                    onClick = {
                        onCheckedChanged(needGrant.value)
                    }),
            tint = Color.Unspecified
        )
    }
}

/**
 * On tap, it navigates to ThingsMainContainerFragment and then stores true through
 * Store.updateGuideState. MainScope is not tied to this composition, so that update is not
 * cancelled when the guide leaves the screen.
 */
@Composable
internal fun NextstepButton() {
    val controller = rememberNavController()
    HorizontalCenterRoundButton(
        onClick = {
            Log.i("ThingsMainFragment", "navigate to things main container from guide")
            controller.start(ThingsMainContainerFragment::class)
            MainScope().launch { Store.updateGuideState(true) }
        },
        modifier = Modifier.padding(bottom = 40.dp),
        cornerRadius = 22,
        buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.main_text_blue),
            contentColor = colorResource(id = android.R.color.white),
        ),
        buttonFraction = 0.6f,
        height = 44,
        compose = nextStepText,
    )
}

/**
 * Centres a button horizontally across the full width; for example, a fraction of 0.6 on a
 * 360dp-wide screen gives a 216dp button, and a radius of 22 with a height of 44 rounds the ends
 * into a full pill.
 */
@Composable
fun HorizontalCenterRoundButton(
    onClick: (() -> Unit)? = null,
    modifier: Modifier,
    cornerRadius: Int,
    buttonColors: ButtonColors,
    buttonFraction: Float,
    height: Int,
    compose: @Composable (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxWidth(1.0f),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null onClick becomes an empty lambda, so the button stays enabled and shows press
        // feedback but does nothing.
        Button(
            onClick = onClick ?: {},
            shape = RoundedCornerShape(cornerRadius.dp),
            colors = buttonColors,
            modifier = Modifier
                .fillMaxWidth(buttonFraction)
                .height(height.dp),
        ) {
            // With a null compose the button is drawn with no content.
            compose?.invoke()
        }
    }
}
