/*
 * Keeps the state of a picker that chooses tags or characters, and the labels chosen for the
 * record being edited. setType starts a coroutine that combines the query, the search results, the
 * current selection and the live list of items that are not deleted into one
 * ThingsSelectViewState. onQueryChange, onSearch and the selection methods write to the flows that
 * feed that combine. The selection is also posted to the tag or character LiveData, depending on
 * the current type. initTagsAndCharacters seeds those LiveData from a record at most once per
 * record id, and clearLabel resets them.
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.ResourceData
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ThingsSelectViewModel : ViewModel() {

    /**
     * Null means no picker is open. It picks the source flow in setType, the query in onSearch and
     * which LiveData the selection methods post to.
     */
    private val type: MutableState<Type?> = mutableStateOf(null)
    private val _state = MutableStateFlow(ThingsSelectViewState())

    val state: StateFlow<ThingsSelectViewState>
        get() = _state

    /**
     * query, searchedItems and selectedItems are three of the four inputs that setType combines,
     * so writing any of them rebuilds the view state.
     */
    private val query = MutableStateFlow("")
    private val searchedItems = MutableStateFlow<List<ResourceData>>(emptyList())
    private val selectedItems = MutableStateFlow<List<ResourceData>>(emptyList())

    private val _selectedTagsLiveData = MutableLiveData<List<Tag>>()
    val selectedTags: LiveData<List<Tag>>
        get() = _selectedTagsLiveData

    private val _selectedCharactersLiveData = MutableLiveData<List<Character>>()
    val selectedCharacters: LiveData<List<Character>>
        get() = _selectedCharactersLiveData

    /**
     * currentRecordId is reset too, so initTagsAndCharacters afterwards loads the record's labels
     * again, also for the record shown last.
     */
    fun clearLabel() {
        this._selectedTagsLiveData.value = listOf()
        this._selectedCharactersLiveData.value = listOf()
        currentRecordId = null
    }

    /**
     * This resets only the picker. It leaves typeJob running and the selected tag and character
     * LiveData untouched.
     */
    fun clear() {
        type.value = null
        query.value = ""
        searchedItems.value = emptyList()
        selectedItems.value = emptyList()
        _state.value = ThingsSelectViewState()
    }

    /**
     * 之前已初始化的record
     */
    var currentRecordId: String? = null

    // The collector of the type set last; a new type replaces it.
    private var typeJob: Job? = null

    /**
     * combine emits only after all four flows have a value. The three StateFlows have one at once,
     * so the first state arrives when the database flow first emits. After that, a change in any
     * input builds a new state. Items with a non-null deletedTime are dropped.
     */
    fun setType(value: Type) {
        typeJob?.cancel()
        typeJob = viewModelScope.launch {
            type.value = value
            val sourceFlow: Flow<List<ResourceData>> = when (value) {
                is Type.Tag -> DB.tagsFlow().map { list -> list.filter { it.deletedTime == null } }
                is Type.Character -> DB.getCharactersFlow().map { list -> list.filter { it.deletedTime == null } }
            }

            combine(
                query,
                searchedItems,
                selectedItems,
                sourceFlow
            ) { query, searchedItems, selectedItems, allItems ->
                ThingsSelectViewState(
                    query,
                    searchedItems,
                    selectedItems,
                    allItems
                )
            }
                .catch { throw it }
                .collect { _state.value = it }
        }
    }


    /**
     * The id is set right after the launch, not when loading ends. A second call for the same
     * record returns at once, even while the first load is still running.
     */
    fun initTagsAndCharacters(record: Record) {
        if (currentRecordId == record.id) {
            return
        }
        viewModelScope.launch {
            // The lookups run on the IO dispatcher, so the results are posted with postValue. A
            // null tags or characters list leaves the earlier value in place.
            withContext(context = Dispatchers.IO) {
                record.tags?.let { tags ->
                    val tagList = DatabaseRepository.getTagsByIds(tags.toMutableList())
                    tagList?.let {
                        _selectedTagsLiveData.postValue(it)
                    }
                }
                record.characters?.let { characters ->
                    val characterList = DatabaseRepository.getCharactersByIds(characters.toMutableList())
                    characterList?.let {
                        _selectedCharactersLiveData.postValue(it)
                    }
                }
            }
        }
        currentRecordId = record.id
    }

    /**
     * Any other ResourceData gives null, and the elvis turns that into an empty string.
     */
    fun matchItemContent(item: ResourceData): String {
        return when (item) {
            is Tag -> item.title
            is Character -> item.name
            else -> null
        } ?: ""
    }

    /**
     * searchedItems changes later, when the launched search has finished.
     */
    fun onQueryChange(value: String) {
        query.value = value
        onSearch()
    }

    /**
     * This replaces the selection without posting to either LiveData.
     */
    fun setSelectedItem(items: List<ResourceData>) {
        selectedItems.value = items
    }


    /**
     * A new list is assigned so the StateFlow sees a changed value. An item that is already
     * selected is added a second time.
     */
    fun addSelectedItem(item: ResourceData) {
        val tags = selectedItems.value.toMutableList()
        tags.add(item)
        selectedItems.value = tags
        // With no type set (the picker has closed), neither list is posted.
        if (type.value == Type.Tag) {
            this._selectedTagsLiveData.postValue(selectedItems.value as List<Tag>)
        } else if (type.value == Type.Character) {
            this._selectedCharactersLiveData.postValue(selectedItems.value as List<Character>)
        }
    }

    /**
     * MutableList.remove drops only the first equal item. If the item is absent, the list stays
     * the same but is still posted.
     */
    fun removeSelectedItem(item: ResourceData) {
        val tags = selectedItems.value.toMutableList()
        tags.remove(item)
        selectedItems.value = tags
        if (type.value == Type.Tag) {
            this._selectedTagsLiveData.postValue(selectedItems.value as List<Tag>)
        } else if (type.value == Type.Character) {
            this._selectedCharactersLiveData.postValue(selectedItems.value as List<Character>)
        }
    }

    /**
     * For tags the query is wrapped as a pattern, so "ab" becomes "%ab%" and an empty query
     * becomes "%%". Characters get the raw query, and with no type the result is an empty list.
     */
    fun onSearch() {
        viewModelScope.launch {
            val searchList = when (type.value) {
                is Type.Tag -> DB.getTagsByTitle("%${query.value}%").filter { it.deletedTime == null }
                is Type.Character -> DB.getCharactersByName(query.value).filter { it.deletedTime == null }
                else -> emptyList()
            }
            searchedItems.value = searchList
        }
    }
}
