/*
 * Names three kinds of change: create, update and delete.
 */
package com.weldavio.meiji.data.model

enum class Action {
    CREATE, UPDATE, DELETE
}
