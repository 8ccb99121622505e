package com.weldavio.meiji.server

/**
 * Runs the server stand-in: on the port given as the first argument, else on a free loopback
 * port; prints its URL and serves until stopped.
 */
fun main(args: Array<String>) {
    val server = MeijiServer(args.firstOrNull()?.toInt() ?: 0).start()
    println(server.url)
    Thread.currentThread().join()
}
