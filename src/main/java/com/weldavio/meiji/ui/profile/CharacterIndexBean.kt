/*
 * Gives the index-bar pinyin base class the stored character as its target text.
 */
package com.weldavio.meiji.ui.profile

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

data class CharacterIndexBean(val character: String): BaseIndexPinyinBean() {
    override fun getTarget(): String {
        return character
    }
}
