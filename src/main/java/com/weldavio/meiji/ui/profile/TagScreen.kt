/*
 * Shows a list of the stored tags that are not deleted, and lets the user open a tag's detail
 * screen or create a new tag. TagScreen loads the tags once into a state list and renders either
 * an empty placeholder or one TagItem row per tag. Tapping a row first hands the tag to a view
 * model held by defaultViewModelStoreOwner, then pushes the detail screen onto the local
 * navigation controller. TagItem lays out an icon, the title, an optional count and a trailing
 * arrow with ConstraintLayout.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.edit.TagCreateScreen
import com.weldavio.meiji.ui.common.Empty
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailScreen
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailViewModel
import com.weldavio.meiji.utils.defaultViewModelStoreOwner
import com.weldavio.meiji.utils.compose.pt2dp

/**
 * Route name for this list screen; the detail route below is the one used when a row is pushed.
 */
const val COMPOSE_TAG_SCREEN = "TagListScreen"
const val COMPOSE_TAG_DETAIL_SCREEN = "TagDetailScreen"


@Composable
fun TagScreen() {
    val navController = rememberNavController()
    // The list is kept across recompositions, so the loaded tags are not fetched again on each
    // recomposition.
    val tags = remember { mutableStateListOf<Tag>() }
    val model = viewModel<TagDetailViewModel>(defaultViewModelStoreOwner)
    // The key is the remembered list instance, which stays the same, so the load runs once when
    // the screen enters composition. It appends with addAll and never clears, so a second run
    // would add duplicate rows.
    LaunchedEffect(tags){
        // Tags with a non-null deletedTime are dropped. For example, three stored tags with one
        // deleted give two rows.
        tags.addAll(DB.getTags().filter { it.deletedTime == null })
    }
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    "标签",
                    actions = {
                        Icon(Icons.Default.AddCircle, null, Modifier.clickable { 
                            // The create route is a literal string here, not one of the constants
                            // above.
                            navController.push(route = "TagCreateScreen") {
                                TagCreateScreen()
                            }
                        })
                    }
                )
            },
        ) {
            // The state list is observed, so the screen swaps from the placeholder to the list
            // once the load adds its first tag.
            if(tags.isEmpty()){
                Empty(content = "无标签")
            }else {
                LazyColumn(){
                    items(tags) {
                        // The count argument is 0, so the count text in TagItem is never shown
                        // from this call.
                        TagItem(it, 0) { tag ->
                            model.onTagPick(tag)
                            // TagDetailScreen takes no arguments, so onTagPick runs before the
                            // push to set the chosen tag on the view model first.
                            navController.push(route = COMPOSE_TAG_DETAIL_SCREEN) {
                                TagDetailScreen()
                            }
                        }
                        Divider(
                            modifier = Modifier.padding(horizontal = Dp(pt2dp(16))),
                            color = Color(0x12000000),
                        )
                    }
                }
            }
        }
    }
}


@Composable
private fun TagItem(tag: Tag, tagLength:Int, onPressItem: (Tag) -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = false) { onPressItem(tag) }
            .height(Dp(pt2dp(60)))
            .padding(
                horizontal = Dp(pt2dp(16)),
                vertical = Dp(pt2dp(6)),
            )
    ) {
        // The four references name the icon, title, count and arrow. The count is placed against
        // the arrow's start edge.
        val (iconRef, titleRef,countRef, arrowRef) = createRefs()
        Image(
            painter = painterResource(R.drawable.ic_shapp),
            contentDescription = null,
            modifier = Modifier
                .size(Dp(pt2dp(24)))
                .constrainAs(iconRef) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                }
        )
        // A null title is shown as an empty string, not as the text "null".
        Text(
            text = tag.title ?: "",
            fontSize = 16.sp,
            color = Color(0xFF3B3B3B),
            modifier = Modifier
                .padding(start = Dp(pt2dp(5)))
                .constrainAs(titleRef) {
                    centerVerticallyTo(parent)
                    start.linkTo(iconRef.end)
                },
            fontWeight = FontWeight.SemiBold
        )
        // Without this check the count would render as "0". When it is skipped, countRef is
        // created but never used in a constraint.
        if(tagLength > 0){
            Text(
                text = "$tagLength",
                fontSize = 14.sp,
                color = Color(0xFFC3C3C3),
                modifier = Modifier
                    .padding(end = Dp(pt2dp(4)))
                    .constrainAs(countRef) {
                        centerVerticallyTo(parent)
                        end.linkTo(arrowRef.start)
                    },
            )
        }
        // The arrow is pinned to the parent's end. A visible count sits just to its left, with 4
        // pt of padding between them.
        Icon(
            painter = painterResource(R.drawable.ic_profile_arrow_right),
            contentDescription = null,
            modifier = Modifier
                .size(Dp(pt2dp(20)))
                .clickable {

                }
                .padding(Dp(pt2dp(2)))
                .constrainAs(arrowRef) {
                    centerVerticallyTo(parent)
                    end.linkTo(parent.end)
                }
        )
    }
}
