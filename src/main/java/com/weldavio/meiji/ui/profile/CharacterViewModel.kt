package com.weldavio.meiji.ui.profile

import androidx.lifecycle.ViewModel
import com.weldavio.meiji.data.source.local.DB

/**
 * Holds no state of its own; every instance exposes the same database flow.
 */
class CharacterViewModel: ViewModel() {

    /** 获取所有角色集合（由Flow更新） */
    val allCharacterFLow = DB.getCharactersFlow()

}
