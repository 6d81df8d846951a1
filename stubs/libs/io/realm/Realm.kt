/*
 * Stand-in for Realm's Android library (io.realm), which cannot run on the JVM: it keeps the
 * app's objects in memory, for the members the app calls.
 */
package io.realm

import android.content.Context

class Realm private constructor() {

    private var closed = false

    fun close() {
        closed = true
    }

    fun isClosed(): Boolean = closed

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            checkNotNull(context) { "Call Realm.init(Context) before using Realm." }
            return Realm()
        }
    }
}
