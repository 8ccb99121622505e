/*
 * Builds the intents for two setup steps: the system prompt to exempt this app from battery
 * optimizations, and a vendor settings screen for auto-start or background running.
 * getAutoLaunchIntent picks one vendor through RomUtils. That vendor's lookup returns a
 * ComponentName only after both its package and its activity are found through PackageManager, and
 * a null result falls back to the general Settings screen. Every check uses the application
 * context from Utils.getApp(), so the helper holds no state of its own.
 */
package com.weldavio.meiji.ui.guide

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils

object ButteryOptHelper {
    private const val HARMONY_OS = "harmony"
    private const val TAG = "AutoLaunch"

    /**
     * Package and activity pairs probed by the matching get...SecureSetting lookups; a pair is
     * returned only after both its package and activity are found on the device.
     */
    object XiaomiSecure {
        const val securePackage = "com.miui.securitycenter"
        const val targetClazz = "com.miui.permcenter.autostart.AutoStartManagementActivity"
    }

    object HuaweiSecure {
        const val securePackage = "com.huawei.systemmanager"
        const val targetClazz1 = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
        const val targetClazz2 = "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"
    }

    object OppoSecure {
        const val securePackage1 = "com.coloros.phonemanager"
        const val securePackage2 = "com.oppo.safe"
        const val securePackage3 = "com.coloros.oppoguardelf"
        const val securePackage4 = "com.coloros.safecenter"
        const val targetClazz1 = "com.coloros.phonemanager.fuelgaue.PowerUsageModelActivity"
    }


    object VivoSecure {
        const val securePackage = "com.iqoo.secure"
        const val targetClazz = "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
    }

    object SamsungSecure {
        const val securePackage1 = "com.samsung.android.sm_cn"
        const val securePackage2 = "com.samsung.android.sm"
        const val targetClazz1 = "com.samsung.android.sm_cn.app.dashboard.SmartManagerDashBoardActivity"
        const val targetClazz2 = "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"
    }

    object OneplusSecure {
        const val securePackage = "com.oneplus.security"
        const val targetClazz = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
    }

    object MeizuSecure {
        const val securePackage = "com.meizu.safe"
        const val targetClazz = "com.meizu.safe.permission.SmartBGActivity"
    }

    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as? PowerManager
        // Returns false when the power service cannot be obtained as a PowerManager.
        return powerManager?.isIgnoringBatteryOptimizations(requireContext().packageName) ?: false
    }

    fun requestIgnoreBatteryOptimizations(): Intent {
        // The package: data URI tells the system prompt which app to exempt.
        return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
            // No NEW_TASK: it is launched for a result, which a new task would answer at once.
            data = Uri.parse("package:${requireContext().packageName}")
        }
    }

    fun getAutoLaunchIntent(): Intent {
        // Only the first matching RomUtils check is used. If that vendor's lookup returns null, no
        // other vendor is tried and the general settings screen is used instead.
        val target = when {
            RomUtils.isSamsung() -> getSamsungSecureSetting()
            RomUtils.isHuawei() -> getHuaweiSecureSetting()
            RomUtils.isXiaomi() -> getXiaomiSecureSetting()
            RomUtils.isOppo() -> getOppoSecureSetting()
            RomUtils.isVivo() -> getVivoSecureSetting()
            RomUtils.isOneplus() -> getOneplusSecureSetting()
            RomUtils.isMeizu() -> getMeizuSecureSetting()
            else -> {
                null
            }
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var isSpecify = false
        target?.let {
            isSpecify = true
            intent.setComponent(it)
        }
        // isSpecify is true exactly when a component was found, so the intent carries either a
        // component or ACTION_SETTINGS, never both.
        if (!isSpecify) {
            intent.setAction(Settings.ACTION_SETTINGS)
        }
        return intent
    }

    private fun ensurePackageExist(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch turns that into false.
            requireContext().packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            Log.e(TAG, "Cannot find target package:$e")
            false
        }
    }

    private fun ensureActivityExist(intent: Intent): Boolean {
        return try {
            // resolveActivity returns null when no installed activity matches the explicit
            // component.
            requireContext().packageManager.resolveActivity(intent, 0) != null
        } catch (e: Exception) {
            Log.e(TAG, "Cannot find target clazz:$e")
            false
        }
    }

    /**
     * Looked up on each call rather than stored.
     */
    private fun requireContext() = Utils.getApp().applicationContext

    private fun getSamsungSecureSetting(): ComponentName? {
        val checkTarget1 = Intent().apply {
            setClassName(SamsungSecure.securePackage1, SamsungSecure.targetClazz1)
        }
        val checkTarget2 = Intent().apply {
            setClassName(SamsungSecure.securePackage2, SamsungSecure.targetClazz2)
        }
        // The first pair is tried before the second, and the first pair whose package and activity
        // both exist is returned.
        if (ensurePackageExist(SamsungSecure.securePackage1) && ensureActivityExist(checkTarget1)) {
            return ComponentName(SamsungSecure.securePackage1, SamsungSecure.targetClazz1)
        }
        if (ensurePackageExist(SamsungSecure.securePackage2) && ensureActivityExist(checkTarget2)) {
            return ComponentName(SamsungSecure.securePackage2, SamsungSecure.targetClazz2)
        }
        return null
    }

    private fun getHuaweiSecureSetting(): ComponentName? {
        // When the package is missing or isHarmonyOS() is true, null is returned before any
        // activity is checked, so getAutoLaunchIntent falls back to general settings.
        if (!ensurePackageExist(HuaweiSecure.securePackage)) return null
        if (isHarmonyOS()) return null
        val checkTarget1 = Intent().apply {
            setClassName(HuaweiSecure.securePackage, HuaweiSecure.targetClazz1)
        }
        val checkTarget2 = Intent().apply {
            setClassName(HuaweiSecure.securePackage, HuaweiSecure.targetClazz2)
        }
        // targetClazz1 is preferred; targetClazz2 is tried only when the first does not resolve.
        return if (ensureActivityExist(checkTarget1)) {
            ComponentName(HuaweiSecure.securePackage, HuaweiSecure.targetClazz1)
        } else if (ensureActivityExist(checkTarget2)) {
            ComponentName(HuaweiSecure.securePackage, HuaweiSecure.targetClazz2)
        } else {
            null
        }
    }

    private fun isHarmonyOS(): Boolean {
        try {
            // Looked up by reflection, so on devices without this class the exception path returns
            // false.
            val c = Class.forName("com.huawei.system.BuildEx")
            val method = c.getMethod("getOsBrand")
            // getOsBrand is invoked as a static method. The comparison with HARMONY_OS is exact
            // and case-sensitive, and a null result compares false.
            return (HARMONY_OS == method.invoke(c))
        } catch (e: Exception) {
            // The stack trace is printed and the method falls through to false.
            e.printStackTrace()
        }
        return false
    }

    private fun getXiaomiSecureSetting(): ComponentName? {
        // Same order as the other single-pair lookups: the package is checked first, then the
        // activity, and null is returned if either is missing.
        if (!ensurePackageExist(XiaomiSecure.securePackage)) return null
        val checkTarget = Intent().apply {
            setClassName(
                XiaomiSecure.securePackage,
                XiaomiSecure.targetClazz
            )
        }
        return if (ensureActivityExist(checkTarget)) {
            ComponentName(XiaomiSecure.securePackage, XiaomiSecure.targetClazz)
        } else null
    }

    private fun getOppoSecureSetting(): ComponentName? {
        // Only securePackage1 and targetClazz1 are probed here.
        if (!ensurePackageExist(OppoSecure.securePackage1)) return null
        val checkTarget = Intent().apply {
            setClassName(OppoSecure.securePackage1, OppoSecure.targetClazz1)
        }
        return if (ensureActivityExist(checkTarget)) {
            ComponentName(OppoSecure.securePackage1, OppoSecure.targetClazz1)
        } else null
    }

    private fun getVivoSecureSetting(): ComponentName? {
        if (!ensurePackageExist(VivoSecure.securePackage)) return null
        val checkTarget = Intent().apply {
            setClassName(VivoSecure.securePackage, VivoSecure.targetClazz)
        }
        return if (ensureActivityExist(checkTarget)) {
            ComponentName(VivoSecure.securePackage, VivoSecure.targetClazz)
        } else null
    }

    private fun getOneplusSecureSetting(): ComponentName? {
        if (!ensurePackageExist(OneplusSecure.securePackage)) return null
        val checkTarget = Intent().apply {
            setClassName(OneplusSecure.securePackage, OneplusSecure.targetClazz)
        }
        return if (ensureActivityExist(checkTarget)) {
            ComponentName(OneplusSecure.securePackage, OneplusSecure.targetClazz)
        } else null
    }

    private fun getMeizuSecureSetting(): ComponentName? {
        if (!ensurePackageExist(MeizuSecure.securePackage)) return null
        val checkTarget = Intent().apply {
            setClassName(MeizuSecure.securePackage, MeizuSecure.targetClazz)
        }
        return if (ensureActivityExist(checkTarget)) {
            ComponentName(MeizuSecure.securePackage, MeizuSecure.targetClazz)
        } else null
    }

}
