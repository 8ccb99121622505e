@file:JvmName("ViewModelKt")

package com.weldavio.meiji.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.weldavio.meiji.MainActivity

// 默认 owner 共用同一个 ViewModelStore：初始化时取 MainActivity 的，没有则新建一个
val defaultViewModelStoreOwner = object : ViewModelStoreOwner {
    override val viewModelStore get() = defaultViewModelStore
}

/**
 * Evaluated once at first access; if MainActivity.current is null then, a detached store is used
 * for good.
 */
val defaultViewModelStore: ViewModelStore = MainActivity.current?.viewModelStore ?: ViewModelStore()
