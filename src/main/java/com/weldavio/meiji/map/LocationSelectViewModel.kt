/*
 * Declares a ViewModel subclass that adds no state or methods.
 */
package com.weldavio.meiji.map

import androidx.lifecycle.ViewModel

class LocationSelectViewModel : ViewModel() {

}
