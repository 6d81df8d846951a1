/* Stand-in for Realm (see Realm.kt): what stored objects are. */
package io.realm

interface RealmModel

open class RealmObject : RealmModel {

    fun deleteFromRealm() {
        Realm.getDefaultInstance().remove(this)
    }
}

class RealmList<E> : ArrayList<E> {
    constructor() : super()
    constructor(vararg items: E) : super(items.asList())
}

class RealmResults<E>(rows: List<E>) : ArrayList<E>(rows) {

    fun deleteAllFromRealm(): Boolean {
        val realm = Realm.getDefaultInstance()
        forEach { if (it is RealmModel) realm.remove(it) }
        return isNotEmpty()
    }
}
