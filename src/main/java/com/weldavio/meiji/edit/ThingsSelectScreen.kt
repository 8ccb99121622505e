package com.weldavio.meiji.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.utils.defaultViewModelStoreOwner

@Composable
fun TagSelectScreen() = BaseSelectScreen(Type.Tag)

@Composable
fun CharacterSelectScreen() = BaseSelectScreen(Type.Character)

/**
 * The picker shares ThingsSelectViewModel with the detail screen and the create screens through
 * defaultViewModelStoreOwner; its state is cleared when the screen leaves composition.
 */
@Composable
private fun BaseSelectScreen(type: Type) {
    val viewModel = viewModel<ThingsSelectViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)
    val navController = rememberNavController()
    val focusManager = LocalFocusManager.current
    DisposableEffect(type) {
        viewModel.setType(type)
        // Covered by the create screen, the picks stay for the item it creates; leaving clears them.
        onDispose {
            val covered = navController.currentDestination?.id in
                listOf(COMPOSE_TAG_CREATE_SCREEN, COMPOSE_CHARACTER_CREATE_SCREEN).map { it.hashCode() }
            if (!covered) viewModel.clear()
        }
    }
    val viewState = viewModel.state.collectAsState()
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(title = "选择" + type.title) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            when (type) {
                                is Type.Tag -> navController.push(route = COMPOSE_TAG_CREATE_SCREEN, content = tagCreateContent)
                                is Type.Character -> navController.push(route = COMPOSE_CHARACTER_CREATE_SCREEN, content = characterCreateContent)
                            }
                        }
                    )
                }
            }
        ) { padding ->
            Box(Modifier.padding(padding)) {
                BaseSelectScreenContent(
                    focusManager,
                    type,
                    "搜索" + type.title,
                    viewState.value.query.isEmpty(),
                    viewModel,
                    viewState
                )
            }
        }
    }
}

/**
 * The search field; while it holds text, the matching items are listed below it.
 */
@Composable
internal fun Search(
    type: Type,
    placeholderText: String,
    isPlaceholder: Boolean,
    query: String,
    searchedItems: List<ResourceData>,
    selectedItems: List<ResourceData>,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    matchItemContent: (ResourceData) -> String,
    addSelectedItem: (ResourceData) -> Unit,
    removeSelectedItem: (ResourceData) -> Unit
) {
    SearchTextFieldContent(isPlaceholder, onQueryChange) {
        BasicTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() })
        )
        if (isPlaceholder) {
            Text(text = placeholderText, fontSize = 14.sp, color = Color(0xFFC3C3C3))
        }
    }
    if (!isPlaceholder) {
        LazyColumn {
            items(searchedItems.size) { index ->
                ColumnItem(type, searchedItems[index], selectedItems, matchItemContent, addSelectedItem, removeSelectedItem)
            }
        }
    }
}

/**
 * The chosen items in a row; tapping one takes it out of the selection.
 */
@Composable
internal fun Selected(
    type: Type,
    items: List<ResourceData>,
    matchItemContent: (ResourceData) -> String,
    removeSelectedItem: (ResourceData) -> Unit
) {
    Text(text = "已选" + type.title, fontSize = 12.sp, color = Color(0xFF90969E), modifier = Modifier.padding(top = 16.dp))
    LazyRow {
        items(items.size) { index ->
            val item = items[index]
            Text(
                text = matchItemContent(item),
                fontSize = 14.sp,
                modifier = Modifier
                    .padding(end = 8.dp, top = 8.dp)
                    .background(Color(0xFFF7F7F7))
                    .clickable { removeSelectedItem(item) }
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}

/**
 * Every item of the type, each one a row that toggles its selection.
 */
@Composable
internal fun All(
    type: Type,
    items: List<ResourceData>,
    selectedItems: List<ResourceData>,
    matchItemContent: (ResourceData) -> String,
    addSelectedItem: (ResourceData) -> Unit,
    removeSelectedItem: (ResourceData) -> Unit
) {
    Text(text = "全部" + type.title, fontSize = 12.sp, color = Color(0xFF90969E), modifier = Modifier.padding(top = 16.dp))
    LazyColumn {
        items(items.size) { index ->
            ColumnItem(type, items[index], selectedItems, matchItemContent, addSelectedItem, removeSelectedItem)
        }
    }
}

@Composable
fun ColumnItem(
    type: Type,
    item: ResourceData,
    selectedItems: List<ResourceData>,
    matchItemContent: (ResourceData) -> String,
    addSelectedItem: (ResourceData) -> Unit,
    removeSelectedItem: (ResourceData) -> Unit
) {
    val isSelected = selectedItems.contains(item)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { if (isSelected) removeSelectedItem(item) else addSelectedItem(item) }
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = matchItemContent(item), fontSize = 16.sp, modifier = Modifier.weight(1f))
        if (isSelected) {
            Icon(imageVector = Icons.Default.Check, contentDescription = type.title, tint = Color(0xFF4CBFF9))
        }
    }
}

@Composable
internal fun SearchLeadingIcon() {
    Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = Color(0xFFC3C3C3), modifier = Modifier.padding(8.dp))
}

@Composable
internal fun SearchTrailingIcon(onQueryChange: (String) -> Unit) {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = null,
        tint = Color(0xFFC3C3C3),
        modifier = Modifier.padding(8.dp).clickable { onQueryChange("") }
    )
}
