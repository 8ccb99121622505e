/*
 * Logs STOMP client activity to Android logcat through Krossbow's instrumentation hooks, which the
 * client calls as frames are sent, received and decoded, and when the web socket fails or closes.
 */
package com.weldavio.meiji.data.source.remote

import android.util.Log
import org.hildan.krossbow.stomp.frame.StompFrame
import org.hildan.krossbow.stomp.instrumentation.KrossbowInstrumentation
import org.hildan.krossbow.websocket.WebSocketFrame

class LogInstrumentation : KrossbowInstrumentation {
    private val TAG = "stomp-client"
    override suspend fun onFrameDecoded(originalFrame: WebSocketFrame, decodedFrame: StompFrame) {
        Log.i(TAG, "onFrameDecoded: decodedFrame=$decodedFrame")
    }

    override suspend fun onStompFrameSent(frame: StompFrame) {
        Log.i(TAG, "onStompFrameSent: $frame")
    }

    override suspend fun onWebSocketClientError(exception: Throwable) {
        // Failures and closures log at error level with the full stack trace, while frame traffic
        // logs at info level.
        Log.e(TAG, "onWebSocketClientError: ${exception.stackTraceToString()}")
    }

    override suspend fun onWebSocketClosed(cause: Throwable?) {
        // A null cause makes the safe call yield null, so the message shows the text null.
        Log.e(TAG, "onWebSocketClosed: ${cause?.stackTraceToString()}}")
    }

    override suspend fun onWebSocketFrameReceived(frame: WebSocketFrame) {
        Log.i(TAG, "onWebSocketFrameReceived: $frame")
    }
}
