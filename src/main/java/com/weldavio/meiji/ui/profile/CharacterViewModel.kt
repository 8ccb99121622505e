package com.weldavio.meiji.ui.profile

import androidx.lifecycle.ViewModel
import com.weldavio.meiji.data.source.local.DB
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own; each read gives the current database's flow of undeleted characters.
 */
class CharacterViewModel: ViewModel() {

    /** 获取所有角色集合（由Flow更新） */
    val allCharacterFLow get() = DB.getCharactersFlow().map { list -> list.filter { it.deletedTime == null } }

}
