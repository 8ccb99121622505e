/*
 * Turns system date and time change broadcasts into calls to a single callback. A date change
 * always fires it. A manual time change fires it only when the stamp stored at the previous
 * broadcast, or at creation, lies outside today's range.
 */
package com.weldavio.meiji.things

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.weldavio.meiji.things.viewmodel.getToday

//日期变化&时间设置监视广播
class DateChangedReceiver(private val onDateChangeCallback: () -> Unit) : BroadcastReceiver() {
    //init里面存系统时间戳，系统时间Time_SET时用它跟今日的时间范围做比较，跨出范围说明真的跨日期了
    private var preTimeStamp  = System.currentTimeMillis()
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("DateChangedReceiver", "onReceive")
        when (intent?.action) {
            Intent.ACTION_DATE_CHANGED -> {
                onDateChangeCallback()
            }
            Intent.ACTION_TIME_CHANGED -> {
                val today = getToday()
                val range = today.range()
                val start = range.first
                val end = range.last
                // Both ends are inclusive, so a stamp exactly at today's first or last value still
                // counts as today.
                val isNotBetween = !(start <= preTimeStamp && preTimeStamp <= end)

                //上次记录的时间不在今日的时间范围里，回调通知日期变化
                if (isNotBetween) {
                    onDateChangeCallback()
                }
            }
        }
        // This is refreshed after every broadcast, any action included, so the next time change is
        // compared with the latest reception.
        preTimeStamp = System.currentTimeMillis()
    }

}
