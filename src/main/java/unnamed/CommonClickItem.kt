/*
 * Draws a full-width tappable row with a semibold label on the left and a right-arrow icon on the
 * right, with every dimension passed through pt2dp before becoming dp.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldavio.meiji.R
import com.weldavio.meiji.utils.compose.pt2dp

@Composable
fun CommonClickItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, and clickable is applied after the padding,
    // so the tap area excludes the padding.
    Row(
        modifier
            .fillMaxWidth()
            .height(pt2dp(40).dp)
            .padding(horizontal = pt2dp(16).dp, vertical = pt2dp(6).dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the label all the width the icon leaves, which pushes the icon to the
        // far right; CenterVertically overrides the Row's Top alignment.
        Text(
            text,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // Padding applied after size insets the drawn arrow within its fixed box; a null
        // contentDescription leaves the icon unlabelled for accessibility.
        Icon(
            painter = painterResource(id = R.drawable.ic_profile_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(pt2dp(20).dp)
                .padding(pt2dp(2).dp).align(Alignment.CenterVertically)
        )
    }
}
