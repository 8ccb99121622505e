/*
 * Builds the guide screen as two composable lambda values. guideContent lays out a full-screen,
 * vertically scrollable column. From top to bottom it holds a centered title, a multi-styled
 * description paragraph, PermissionList, a small centered tip line and NextstepButton.
 * nextStepText draws only a white, semibold label for the next step. All text comes from string
 * resources, and most colors come from color resources, so they are resolved against the current
 * configuration on each composition.
 */
package com.weldavio.meiji.ui.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldavio.meiji.R

/**
 * The order of the children in this Column is the top-to-bottom order on screen. verticalScroll
 * lets the whole stack scroll when it is taller than the viewport.
 */
internal val guideContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.color_fff7f7f7))
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth combined with TextAlign.Center centers the title across the full width. The
        // 70dp top padding is the only spacing above it.
        Text(
            text = stringResource(R.string.guide_title),
            modifier = Modifier
                .padding(top = 70.dp)
                .background(color = Color.Transparent)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 36.sp,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.W600,
            color = Color.Black,
        )
        // The description is five resource fragments joined with no separators, so any spaces
        // between them must be inside the strings. The styles alternate: p1, p3 and p5 are normal
        // grey_97, while p2 and p4 are semibold black. Reordering these appends changes which
        // fragments are emphasized.
        val annotatedGuideDesc = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.grey_97)
                )
            ) {
                append(stringResource(R.string.guide_desc_p1))
            }
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold, color = Color.Black)) {
                append(stringResource(R.string.guide_desc_p2))
            }
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.grey_97)
                )
            ) {
                append(stringResource(R.string.guide_desc_p3))
            }
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold, color = Color.Black)) {
                append(stringResource(R.string.guide_desc_p4))
            }
            withStyle(
                SpanStyle(
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.grey_97)
                )
            ) {
                append(stringResource(R.string.guide_desc_p5))
            }
        }
        // The span styles set only weight and color, so fontSize 16sp and the monospace family
        // here apply to every fragment. Horizontal padding of 26dp with TextAlign.Start keeps the
        // paragraph left-aligned inside that margin.
        Text(
            text = annotatedGuideDesc,
            modifier = Modifier
                .padding(
                    start = 26.dp,
                    top = 43.dp,
                    end = 26.dp,
                    bottom = 15.dp
                )
                .background(color = Color.Transparent)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            fontSize = 16.sp,
            fontFamily = FontFamily.Monospace,
        )
        PermissionList()
        // The tip reuses grey_97 and normal weight, so it matches the unemphasized description
        // text at a smaller 12sp size.
        Text(
            text = stringResource(R.string.guide_permission_tips),
            modifier = Modifier
                .padding(vertical = 14.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Normal,
            color = colorResource(id = R.color.grey_97),
        )
        NextstepButton()
    }
}


/**
 * This is a lambda value rather than a function, so it can be passed directly wherever a
 * composable content parameter is expected.
 */
internal val nextStepText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.guide_next_step),
        color = colorResource(android.R.color.white),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Monospace,
        textAlign = TextAlign.Center,
    )
}
