/* Stand-in for Realm (see Realm.kt): what stored objects are. */
package io.realm

interface RealmModel

open class RealmObject : RealmModel

class RealmList<E> : ArrayList<E> {
    constructor() : super()
    constructor(vararg items: E) : super(items.asList())
}

class RealmResults<E>(rows: List<E>) : ArrayList<E>(rows) {

    /** Removes these rows from their table. */
    fun deleteAllFromRealm(): Boolean {
        forEach { Realm.remove(it as RealmModel) }
        return isNotEmpty()
    }
}
