package com.weldavio.meiji.ui.calendar.adapter
