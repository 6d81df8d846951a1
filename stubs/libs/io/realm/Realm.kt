/*
 * Stand-in for Realm's Android library (io.realm), which cannot run on the JVM. It keeps the
 * app's objects in memory, one table per class, keyed by the field marked @PrimaryKey, and
 * answers the queries the app makes. Like a new process, Realm.init starts with empty tables.
 */
package io.realm

import android.content.Context

class Realm private constructor() {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun close() {}

    fun executeTransaction(transaction: Transaction) {
        synchronized(tables) { transaction.execute(this) }
    }

    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E {
        synchronized(tables) {
            val table = tables.getOrPut(obj.javaClass) { mutableListOf() }
            val key = primaryKey(obj)
            val index = if (key == null) -1 else table.indexOfFirst { primaryKey(it) == key }
            if (index >= 0) table[index] = obj else table.add(obj)
        }
        return obj
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        @Suppress("UNCHECKED_CAST")
        val rows = synchronized(tables) { tables[clazz]?.toList() ?: emptyList() } as List<E>
        return RealmQuery(rows)
    }

    fun delete(clazz: Class<out RealmModel>) {
        synchronized(tables) { tables.remove(clazz) }
    }

    companion object {
        private var context: Context? = null
        private val tables = mutableMapOf<Class<*>, MutableList<RealmModel>>()

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext ?: context
            synchronized(tables) { tables.clear() }
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            checkNotNull(context) { "Call Realm.init(Context) before using Realm." }
            return Realm()
        }

        internal fun remove(obj: RealmModel) {
            synchronized(tables) { tables[obj.javaClass]?.remove(obj) }
        }

        private fun primaryKey(obj: Any): Any? {
            var type: Class<*>? = obj.javaClass
            while (type != null) {
                type.declaredFields.firstOrNull { it.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java) }?.let {
                    it.isAccessible = true
                    return it.get(obj)
                }
                type = type.superclass
            }
            return null
        }
    }
}
