@file:JvmName("ViewModelKt")

package com.weldavio.meiji.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.weldavio.meiji.MainActivity

// 默认 owner 共用同一个 ViewModelStore：每次读取时取当前 MainActivity 的，没有则新建一个
val defaultViewModelStoreOwner = object : ViewModelStoreOwner {
    override val viewModelStore get() = defaultViewModelStore
}

/**
 * The current MainActivity's store, read at each access, so a recreated activity's screens share
 * its store; a detached store when there is none.
 */
val defaultViewModelStore: ViewModelStore get() = MainActivity.current?.viewModelStore ?: ViewModelStore()
