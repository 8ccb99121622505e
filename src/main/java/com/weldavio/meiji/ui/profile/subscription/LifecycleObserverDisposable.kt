package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Removes the observer from the lifecycle when the effect is disposed.
 */
class LifecycleObserverDisposable(
  private val lifecycle: Lifecycle,
  private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
  /**
   * Removing the observer on disposal keeps the lifecycle from calling it after the effect leaves
   * composition.
   */
  override fun dispose() {
    lifecycle.removeObserver(observer)
  }
}
