/*
 * Two modes: editing an existing entry or creating a new one.
 */
package com.weldavio.meiji.things

enum class DetailMode{
    EDIT, CREATE
}
