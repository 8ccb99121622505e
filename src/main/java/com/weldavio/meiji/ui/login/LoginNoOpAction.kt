/*
 * A shared callback that does nothing, usable wherever a () -> Unit is required.
 */
package com.weldavio.meiji.ui.login

object LoginNoOpAction: () -> Unit {
    override fun invoke() {

    }
}
