package com.weldavio.meiji.ui.guide
