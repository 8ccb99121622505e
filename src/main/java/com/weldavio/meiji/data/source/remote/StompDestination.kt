/*
 * Destination strings for subscribing to pull notifications and for triggering them over STOMP.
 */
package com.weldavio.meiji.data.source.remote

object StompDestination {
    object Subscribe {
        const val PullNotification = "/user/topic/pullNotification"
    }

    object Send {
        const val TriggerPullNotification = "/app/triggerPullNotification"
    }
}
