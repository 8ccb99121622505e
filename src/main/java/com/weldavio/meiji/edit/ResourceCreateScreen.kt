/*
 * Compose screens for creating a tag or a character, both built by one private screen that differs
 * only by the Type it is given. Two borderless text fields write straight into the content and
 * description state of a shared ResourceCreateViewModel. Tapping the Done icon starts a coroutine
 * that reads those values and calls commitResource with them. commitResource builds the resource,
 * stores it, passes it to ThingsSelectViewModel.addSelectedItem and then pushes resources. Only
 * after that does the screen pop back and clear the form.
 */
package com.weldavio.meiji.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.insertWithCache
import com.weldavio.meiji.data.source.pushResource
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.utils.compose.pt2dp
import com.weldavio.meiji.utils.defaultViewModelStoreOwner
import kotlinx.coroutines.launch

const val COMPOSE_TAG_CREATE_SCREEN = "TagCreateScreen"

@Composable
fun TagCreateScreen() = BaseCreateScreen(Type.Tag)

const val COMPOSE_CHARACTER_CREATE_SCREEN = "CharacterCreateScreen"

@Composable
fun CharacterCreateScreen() = BaseCreateScreen(Type.Character)

@Composable
private fun BaseCreateScreen(type: Type) {
    // Both view models come from defaultViewModelStoreOwner rather than from this screen. Their
    // state therefore outlives a visit to the screen, which is why the form is reset explicitly
    // after a commit.
    val viewModel = viewModel<ResourceCreateViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)
    val thingsSelectVM = viewModel<ThingsSelectViewModel>(viewModelStoreOwner = defaultViewModelStoreOwner)
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(title = "新建" + type.title) {
                    Icon(
                        imageVector = Icons.Default.Done,
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            scope.launch {
                                // Content and description are read before reset() is called;
                                // reading them afterwards would commit the cleared values.
                                val content = viewModel.content.value
                                val description = viewModel.description.value
                                // No check is made on content, so an empty string becomes the tag
                                // title or character name as-is.
                                commitResource(
                                    type, content, description, thingsSelectVM::addSelectedItem
                                )
                                // This runs only after commitResource returns, pushResource
                                // included, so the screen stays open while the push is in
                                // progress. If commitResource throws, neither the pop nor the
                                // reset happens and the typed text is kept.
                                navController.popBackStack()
                                viewModel.reset()
                            }
                        }
                    )
                }
            }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextField(
                    value = viewModel.content.value,
                    onValueChange = {
                        viewModel.content.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color(0xFF74CFFC),
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )
                // This is a hairline separator whose 0.5pt height is converted to dp by pt2dp; its
                // colour is a mostly transparent black.
                Divider(
                    modifier = Modifier.fillMaxWidth().height(pt2dp(0.5f).dp),
                    color = Color(0x12000000)
                )
                // The placeholder text is built from type.title, so the same field serves tags and
                // characters.
                TextField(
                    value = viewModel.description.value,
                    onValueChange = {
                        viewModel.description.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = Color(0xFF74CFFC),
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    placeholder = {
                        Text(
                            text = "添加" + type.title + "描述...",
                            fontSize = 14.sp,
                            color = Color(0xFFC3C3C3)
                        )
                    }
                )
            }
        }
    }
}


// Stores the new resource locally, selects it, then pushes pending resources.
suspend fun commitResource(
    type: Type,
    content: String,
    description: String,
    addSelectedItem: (ResourceData) -> Unit
) {
    // Both branches follow the same steps and differ only in the model class and in which field
    // receives content: title for Tag, name for Character.
    when (type) {
        is Type.Tag -> {
            val tag = Tag(
                title = content,
                description = description
            )
            // insertWithCache takes a mutable list, so the single new item is wrapped in one.
            insertWithCache(mutableListOf(tag))
            // The item is selected only after the insert call returns, so the selection holds an
            // object that has already been stored.
            addSelectedItem(tag)
        }
        is Type.Character -> {
            val character = Character(
                name = content,
                description = description
            )
            insertWithCache(mutableListOf(character))
            addSelectedItem(character)
        }
    }
    // The push happens after either branch, once the new item is already stored and selected.
    pushResource()
}
