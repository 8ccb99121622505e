/*
 * Declares hide and show callbacks; this code defines no implementation and no call order for
 * them.
 */
package com.weldavio.meiji.things

interface ThingsMainLifeCycle {

    fun onHide()

    fun onShow()

}
