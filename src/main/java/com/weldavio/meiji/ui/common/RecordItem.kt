/*
 * Renders one record as a list row, with a time column and tag icons on the left and, on the
 * right, the title (with a task checkbox), the content, the photos and a divider. RecordItem keeps
 * the relation, formatted time, tag kind and photo list in remembered state. A LaunchedEffect
 * keyed on the record id fills that state off the main thread through updateRelations, first
 * loading the relation from DB by id when only a record was passed. One photo is drawn by
 * AdaptiveImage at a width taken from the measured right column, and any other count goes to
 * ImageList's five-per-row grid.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest

import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.utils.compose.pt2dp
import com.weldavio.meiji.utils.getUrl

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RecordItem(props: RecordItemProps) {

    // Destructuring is positional, so the order of RecordItemProps' components decides which value
    // lands in each name; the third component is ignored.
    val (relation, record, _, task, onItemClick) = props

    // Keyed on both inputs, so passing a different relation or record throws away any relation
    // loaded earlier and starts again from the passed relation, which may be null.
    val (_relations, setRelations) = remember(relation, record) { mutableStateOf(relation) }
    // Time, tag type and photos stay empty, None and empty until the effect has run
    // updateRelations.
    val (time, setTime) = remember { mutableStateOf("") }
    val (tagType, setTagType) = remember { mutableStateOf(RecordTagType.None) }
    val (imageURIs, setImageUrIs) = remember { mutableStateOf<List<Pair<Photo, Any?>>>(listOf()) }

    // Reads the passed-in relation, not _relations, so a relation loaded from DB by record id does
    // not affect this flag.
    val isTask = task && relation?.record?.type == "task"
    val scope = rememberCoroutineScope()

    // Stays IntSize.Zero until the right column is first laid out, and getSingleImageWidth returns
    // 0.dp for that.
    val (rightSize, setRightSize) = remember { mutableStateOf(IntSize.Zero) }

    val density  = LocalContext.current.resources.displayMetrics.density

    // When only a record is given the key starts as null; after setRelations it becomes the record
    // id, so the effect runs again and takes the first branch. The work is launched on the
    // remembered composition scope rather than the effect's own scope, so a key change does not
    // cancel an earlier launch.
    LaunchedEffect(_relations?.record?.id) {
        CoroutineScope(scope.coroutineContext + Dispatchers.IO).launch {
            when {
                // A relation with a record wins; otherwise the record id is looked up; with
                // neither, the state stays empty.
                _relations?.record != null -> {
                    updateRelations(
                        setTime, setTagType, setImageUrIs, _relations
                    )
                }
                record != null -> {
                    /**
                     * A null query result leaves every piece of state unchanged, so the row keeps
                     * showing no time, icon or photos.
                     */
                    DB.queryRecordEntitiesById(record.id)?.let {
                        setRelations(it)
                        updateRelations(
                            setTime, setTagType, setImageUrIs, it
                        )
                    }
                }
                else -> {}
            }
        }
    }

    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, top = 24.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 74.dp)
            .clickable {
                // A tap is ignored until a relation exists. That is the case while the database
                // load is still running, or when neither a relation nor a record was given.
                _relations?.let { onItemClick(it.record.id) }
            }
    ) {
        TimeLabel(time, tagType)
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .onSizeChanged {
                    setRightSize(it)
                }
        ) {
            // A task row shows even with an empty title, and then the empty_task string is used
            // instead.
            if (!_relations?.record?.title.isNullOrEmpty() || isTask) {
                Row(modifier = Modifier.padding(bottom = 8.dp)) {
                    if (isTask) {
                        // A set completedTime is what marks the task as done.
                        val painter = if (_relations?.record?.completedTime != null) painterResource(
                            id = R.drawable.task_checkbox_checked) else painterResource(
                            id = R.drawable.task_checkbox_uncheck)
                        Icon(painter = painter, contentDescription = null, modifier = Modifier.padding(end = 4.dp), tint = Color.Unspecified)
                    }
                    Text(
                        text = if (_relations?.record?.title.isNullOrEmpty()) stringResource(R.string.empty_task) else _relations!!.record.title ?: "",
                        fontWeight = FontWeight(400),
                        fontSize = 14.sp,
                        color = colorResource(R.color.task_item_checked_text_color),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
            }
            if (!_relations?.record?.content.isNullOrEmpty()) {
                Text(
                    text = _relations?.record?.content ?: "",
                    fontWeight = FontWeight(400),
                    fontSize = 17.sp,
                    lineHeight = 26.sp,
                    color = colorResource(R.color.color_363b42),
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }
            // Exactly one photo gets the larger adaptive image, while zero or several go to
            // ImageList, which for an empty list lays out an empty FlowRow.
            if (imageURIs.size == 1) {
                AdaptiveImage(imageURIs.first(), getSingleImageWidth(rightSize, density))
            } else ImageList(imageURIs)
            Spacer(modifier = Modifier.height(23.5.dp))
            Divider(
                modifier = Modifier
                    .height(0.5.dp)
                    .background(colorResource(id = R.color.line_decoration))
            )
        }
    }
}

/**
 * Converts the column's pixel width, less 8, into dp and then takes 1/2.5 of it; for example, 1000
 * px at density 2.5 gives 992 / 6.25 = 158.72 dp.
 */
private fun getSingleImageWidth(rightSize: IntSize, density: Float) = if (rightSize.width > 0) ((rightSize.width - 8) / (density * 2.5)).dp else 0.dp

/**
 * Has no suspension points of its own and calls the setters from whatever dispatcher the caller
 * uses, which is IO in RecordItem.
 */
private suspend fun updateRelations(
     setTime: (String) -> Unit,
     setTagType: (RecordTagType) -> Unit,
     setImageUrIs: (List<Pair<Photo, Any?>>) -> Unit,
     relation: RecordWithAllRelation
) {
    setImageUrIs(relation.photos.map {
        it.toResourceData() to getUrl(it.url, it.id)
    })
    // completedTime takes precedence over belongTime and is shown as 24-hour HH:mm in the default
    // locale, or as an empty string when both are null.
    setTime((relation.record.completedTime ?: relation.record.belongTime)?.let {
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(it)
    } ?: "")
    // Characters plus tags give Both, characters alone give Character, tags alone give Tag, and
    // neither gives None.
    if (relation.characters.isNotEmpty()) {
        if (relation.tags.isNotEmpty()) setTagType(RecordTagType.Both)
        else setTagType(RecordTagType.Character)
    } else if (relation.tags.isNotEmpty()) {
        setTagType(RecordTagType.Tag)
    } else setTagType(RecordTagType.None)
}

@Composable
fun ImageList(photos: List<Pair<Photo, Any?>>) {
    val context = LocalContext.current
    val density = context.resources.displayMetrics.density

    val (rowSize, setRowSize) = remember { mutableStateOf(IntSize.Zero) }

    FlowRow(modifier = Modifier
        .fillMaxWidth()
        .offset(y = -(2).dp)
        .onSizeChanged {
            // Splits the row width, less 8 px, into five cells and converts each to whole dp; for
            // example, 1080 px at density 3 gives 1072 / 15 = 71.46, truncated to 71. Only the
            // width is used, and it is 0 before the first measurement.
            setRowSize(IntSize(((it.width - 8) / (5 * density)).toInt(), 0))
        }
    ) {
        repeat(times = photos.size) {
            // Read again for each photo, with an empty string sent in the header when there is no
            // user.
            val token = UserRepository.USER?.token ?: ""
            val painter = rememberImagePainter(
                request = ImageRequest.Builder(context)
                    .data(photos[it].second ?: photos[it].first.url)
                    .addHeader("X-5E-TOKEN", token)
                    .build(),
                imageLoader = LocalImageLoader.current,
                onExecute = ImagePainter.ExecuteCallback.Default)
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(rowSize.width.toFloat().dp)
                    .aspectRatio(1f)
                    .padding(
                        start =  if (it % 5 == 0) 0.dp else 2.dp,
                        top = 2.dp
                    )
                    .clip(shape = RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun TimeLabel(time: String, icon: RecordTagType) {
    // The fixed 51 dp width keeps the right column aligned across rows whatever the time text is.
    Column(
        modifier = Modifier
            .width(51.dp)
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = time,
            fontSize = 12.sp,
            lineHeight = 26.sp,
            fontFamily = FontFamily.Monospace,
            textAlign = TextAlign.Center,
            color = colorResource(R.color.things_main_location_information_color),
            modifier = Modifier.padding(top = 2.dp)
        )
        // None, and any other value, draws nothing under the time.
        when (icon) {
            RecordTagType.Character -> {
                Image(painter = painterResource(id = R.drawable.character_icon), contentDescription = "character_icon", modifier = Modifier.size(18.dp))
            }
            RecordTagType.Tag -> {
                Image(painter = painterResource(id = R.drawable.tag_icon), contentDescription = "tag_icon", modifier = Modifier.size(18.dp))
            }
            RecordTagType.Both -> {
                CharacterAndTag()
            }
            else -> {

            }
        }
    }
}

@Composable
fun CharacterAndTag() {
    // Both icons are centred in the column and shifted 8 dp apart in opposite directions, so they
    // overlap partly instead of stacking.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(id = R.drawable.character_icon), contentDescription = "character_icon", modifier = Modifier
            .size(pt2dp(18f).dp)
            .offset(x = -(8).dp)
        )
        Image(painter = painterResource(id = R.drawable.tag_icon), contentDescription = "tag_icon", modifier = Modifier
            .size(pt2dp(18f).dp)
            .offset(x = 8.dp))
    }
}
