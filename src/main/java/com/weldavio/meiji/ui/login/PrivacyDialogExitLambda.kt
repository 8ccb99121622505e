/*
 * Holds a stateless callback object that exits the app via AppUtils.exitApp.
 */
package com.weldavio.meiji.ui.login

import com.blankj.utilcode.util.AppUtils

internal object PrivacyDialogExitLambda : Function0<Unit> {
  override fun invoke(): Unit = AppUtils.exitApp()
}
