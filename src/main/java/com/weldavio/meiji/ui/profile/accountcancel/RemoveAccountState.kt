/*
 * Lists the states an account-removal flow can take, with INIT first.
 */
package com.weldavio.meiji.ui.profile.accountcancel

enum class RemoveAccountState {
    INIT,
    FIR
}
