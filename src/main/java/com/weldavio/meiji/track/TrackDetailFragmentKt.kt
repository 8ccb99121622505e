@file:JvmName("TrackDetailFragmentKt")

package com.weldavio.meiji.track

/* Id of a fake record that is displayed as a textclock */
const val VIRTUAL_RECORD = "VIRTUAL_RECORD"
