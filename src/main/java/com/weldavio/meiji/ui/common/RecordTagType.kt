/*
 * Four mutually exclusive cases: None, Tag, Character, or Both.
 */
package com.weldavio.meiji.ui.common

enum class RecordTagType {
    None,
    Tag,
    Character,
    Both
}
