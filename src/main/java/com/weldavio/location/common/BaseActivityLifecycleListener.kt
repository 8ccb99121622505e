package com.weldavio.location.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.CallSuper

/**
 * Every callback is empty and marked CallSuper, so subclasses override only the events they need
 * and still call super.
 */
abstract class BaseActivityLifecycleListener: Application.ActivityLifecycleCallbacks {
    @CallSuper
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    @CallSuper
    override fun onActivityStarted(activity: Activity) {

    }

    @CallSuper
    override fun onActivityResumed(activity: Activity) {

    }

    @CallSuper
    override fun onActivityPaused(activity: Activity) {

    }

    @CallSuper
    override fun onActivityStopped(activity: Activity) {

    }

    @CallSuper
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    @CallSuper
    override fun onActivityDestroyed(activity: Activity) {

    }

}
