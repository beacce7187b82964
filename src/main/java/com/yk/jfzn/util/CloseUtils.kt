/*
 * Closes any number of nullable Closeable objects, skipping nulls; both methods close each one in
 * argument order and keep going after a failure, differing only in whether an IOException's stack
 * trace is printed.
 */
package com.yk.jfzn.util

import java.io.Closeable
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * 用于关闭[Closeable]的工具类
 */
object CloseUtils {

    /**
     * 关闭[Closeable]并打印异常
     * @param closeables [Closeable]数组
     */
    @JvmStatic
    fun closeIO(vararg closeables: Closeable?) {
        closeables
                .filterNotNull()
                .forEach { closeable ->
                    try {
                        // An IOException here does not stop the remaining closeables from being
                        // closed.
                        closeable.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
    }

    /**
     * 关闭[Closeable]并忽略异常
     * @param closeables [Closeable]数组
     */
    @JvmStatic
    fun closeIOQuietly(vararg closeables: Closeable?) {
        closeables
                .filterNotNull()
                .forEach { closeable ->
                    try {
                        closeable.close()
                    } catch (e: IOException) {
                        //ignore
                    }
                }
    }
}
