package com.weldavio.meiji.ui.profile.tagfilter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.utils.defaultViewModelStoreOwner
import kotlinx.coroutines.launch

/**
 * The picked tag or character: its name and description to edit, and its tasks and records by
 * month. The view model comes from the default store owner, where the tag and character lists
 * made the pick.
 */
@Composable
fun TagDetailScreen() {
    val navController = rememberNavController()
    val model = viewModel<TagDetailViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)
    val scope = rememberCoroutineScope()
    val sections = remember { mutableStateOf(model.filteredSections.value ?: emptyList()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = Observer<List<Section>> { sections.value = it }
        model.filteredSections.observe(lifecycleOwner, observer)
        onDispose { model.filteredSections.removeObserver(observer) }
    }

    // Saving or deleting writes the change, pushes it and then leaves the screen.
    fun commit(isDelete: Boolean) {
        scope.launch {
            model.commitEditRes(isDelete)
            navController.popBackStack()
        }
    }

    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(model.currentType.title) {
                    Icon(Icons.Filled.Delete, "删除", Modifier.clickable { commit(true) })
                    Icon(Icons.Filled.Check, "保存", Modifier.clickable { commit(false) })
                }
            }
        ) {
            LazyColumn(modifier = Modifier.padding(it)) {
                item {
                    Column(modifier = Modifier.padding(16.dp)) {
                        TextField(
                            value = model.content.value,
                            onValueChange = { content -> model.content.value = content },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true
                        )
                        TextField(
                            value = model.description.value,
                            onValueChange = { description -> model.description.value = description },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp),
                            placeholder = tagDescriptionPlaceholder
                        )
                    }
                }
                sections.value.forEach { section ->
                    item {
                        Text(
                            text = section.title,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color(0xFF90969E),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    items(section.tasks + section.records) { record -> SectionRecord(record) }
                }
            }
        }
    }
}

@Composable
private fun SectionRecord(record: RecordWithAllRelation) {
    Text(
        text = record.record.title ?: record.record.content ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = Color(0xFF1B1B1B),
        fontSize = 16.sp
    )
}
