/*
 * Holds the editing state for one tag or one character, loads the records linked to it and groups
 * them into month sections. onTagPick and onCharacterPick set the current type, item and text
 * fields, then launch an IO query that posts the grouped sections to filteredSections.
 * commitEditRes copies the current item with the edited content and description and saves it. On
 * delete it also strips the item from every record listed in filteredSections, then calls
 * pushResource. A pick must come before a commit, and the pick's query should have been delivered
 * before a delete.
 */
package com.weldavio.meiji.ui.profile.tagfilter

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordWithAllRelation
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.source.local.DB
import com.weldavio.meiji.data.source.pushResource
import com.weldavio.meiji.data.source.updateWithCache
import com.weldavio.meiji.edit.Type
import com.weldavio.meiji.ui.model.DatabaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

const val TAG = "TagDetailViewModel"

class TagDetailViewModel : ViewModel() {

    val index = mutableStateOf(0)
    val offset = mutableStateOf(0)

    // for edit content
    var currentType: Type = Type.Tag

    // content
    val content = mutableStateOf("")

    // description
    val description = mutableStateOf("")

    // related tasks and records
    val filteredSections = MutableLiveData<List<Section>>()


    /**
     * Set by onTagPick and reset by clear; if it is null, commitEditRes saves no tag.
     */
    private var currentTag: Tag? = null

    /**
     * Set by onCharacterPick and reset by clear; if it is null, commitEditRes saves no character.
     */
    private var currentCharacter: Character? = null


    /**
     * Null title or description becomes "". Sections arrive later through postValue, so until then
     * filteredSections still holds the previous pick's list.
     */
    fun onTagPick(tag: Tag) {
        currentType = Type.Tag
        currentTag = tag
        content.value = tag.title ?: ""
        description.value = tag.description ?: ""
        viewModelScope.launch {
            // get result
            queryRecords(tag)
        }
    }

    /**
     * currentTag is left as it was; currentType alone decides which item commitEditRes writes.
     */
    fun onCharacterPick(character: Character) {
        currentType = Type.Character
        currentCharacter = character
        content.value = character.name ?: ""
        description.value = character.description ?: ""
        viewModelScope.launch {
            // get result
            queryRecords(character)
        }
    }

    /**
     * A null result from the repository is posted as an empty list, so observers always receive a
     * value. The grouping and its DB lookups also run on IO.
     */
    private suspend fun queryRecords(tag: Tag) {
        withContext(Dispatchers.IO) {
            val sections = DatabaseRepository.getRecordsByTag(tag)
            filteredSections.postValue((sections ?: emptyList()).records2Sections())
        }
    }

    private suspend fun queryRecords(character: Character) {
        withContext(Dispatchers.IO) {
            val sections = DatabaseRepository.getRecordsByCharacter(character)
            filteredSections.postValue((sections ?: emptyList()).records2Sections())
        }
    }

    // groups records by month, tasks by completed (or target) time and others by belong time
    private suspend fun List<Record>.records2Sections(): List<Section> {
        // A task uses its completed time, or its target time if it has none; every other type uses
        // belongTime. The key is the month and year in the "MM月 yyyy年" pattern, so records from
        // the same month share one key.
        val groups = this.groupBy {
            val time = when (it.type) {
                "task" -> it.completedTime ?: it.targetTime
                else -> it.belongTime
            }
            // Records with no usable time fall into one group with an empty title.
            time?.let { mills -> TimeUtils.date2String(Date(mills), "MM月 yyyy年") } ?: ""
        }

        val sections = mutableListOf<Section>()

        // Each group becomes one Section. A record whose type is neither "task" nor "record" is
        // grouped but lands in neither list.
        groups.forEach {
            val tasks = run {
                // Tasks are ordered by the same time that chose their group, and those with no
                // time sort first. Each id is then reloaded with all its relations, and an id
                // missing from DB throws, so no sections are posted.
                val tasks = it.value.filter {
                    it.type == "task"
                }.sortedBy {
                    it.completedTime ?: it.targetTime
                }.map {
                    DB.queryRecordEntitiesById(it.id)!!
                }

                tasks
            }
            val records = run {
                // Plain records are ordered by belongTime and reloaded with their relations in the
                // same way as tasks.
                val records = it.value.filter {
                    it.type == "record"
                }.sortedBy {
                    it.belongTime
                }.map {
                    DB.queryRecordEntitiesById(it.id)!!
                }

                records
            }
            sections.add(Section(it.key, tasks, records))
        }

        // Sections run in time order of their month; the untimed group (empty title) comes first.
        return sections.sortedBy { TimeUtils.string2Millis(it.title, "MM月 yyyy年") }
    }


    /**
     * Only the picked items and the sections are reset; currentType, content and description keep
     * their values.
     */
    fun clear() {
        currentCharacter = null
        currentTag = null
        filteredSections.postValue(emptyList())
    }


    /**
     * One timestamp is taken for both updatedTime and deletedTime. The caller's coroutine context
     * runs the DB and cache writes.
     */
    suspend fun commitEditRes(
        isDelete: Boolean = false
    ) {

        // default to update
        val mills = TimeUtils.getNowMills()
        when (currentType) {
            is Type.Tag -> {
                // A null currentTag makes updatedTag null, so both blocks below are skipped.
                val updatedTag = currentTag?.copy(
                    title = content.value,
                    description = description.value,
                    updatedTime = mills
                )

                if (isDelete && updatedTag != null) {

                    val updatedRecords = mutableListOf<RecordWithAllRelation>()

                    // This sets the field on the copy only; currentTag keeps its values.
                    updatedTag.deletedTime = mills
                    // The sections' tasks and records are rewritten without the tag. This reads
                    // LiveData.value, which lags a pending postValue, so it should run after the
                    // last query has been delivered.
                    filteredSections.value?.forEach {
                        (it.tasks + it.records).forEach { records ->
                            records.copy(
                                tags = records.tags.filter { tag ->
                                    tag.id != updatedTag.id
                                }
                            ).let { updatedRecords.add(it) }
                        }
                    }
                    // Every rewritten record is converted to resource data and saved in a single
                    // batch.
                    updatedRecords.map {
                        it.toResourceData()
                    }.let {
                        it.updateWithCache()
                    }

                    // The tag's join rows are cleared only after the records have been rewritten
                    // without it.
                    DB.clearRecordToTagsByTagId(updatedTag.id)
                }

                // The tag is saved on both edit and delete; on delete it carries deletedTime.
                if (updatedTag != null) {
                    listOf(updatedTag).updateWithCache()
                }

            }
            is Type.Character -> {
                val updatedCharacter = currentCharacter?.copy(
                    name = content.value,
                    description = description.value,
                    updatedTime = mills
                )
                // On delete the character's tasks and records are rewritten without it, which
                // replaces their join rows.
                if (updatedCharacter != null) {
                    // This mirrors the tag path, filtering on the character id instead.
                    if (isDelete) {
                        val updatedRecords = mutableListOf<RecordWithAllRelation>()
                        updatedCharacter.deletedTime = mills
                        filteredSections.value?.forEach {
                            (it.tasks + it.records).forEach { records ->
                                records.copy(
                                    characters = records.characters.filter { tag ->
                                        tag.id != updatedCharacter.id
                                    }
                                ).let { updatedRecords.add(it) }
                            }
                        }
                        updatedRecords.map {
                            it.toResourceData()
                        }.let {
                            it.updateWithCache()
                        }
                    }
                    // The character is saved on both edit and delete.
                    listOf(updatedCharacter).updateWithCache()
                }

            }
            else -> {}
        }

        // This runs after all local writes, and also for a type that wrote nothing.
        pushResource()
    }


}
