/* Stand-in for Realm (see Realm.kt): a query over the rows of one table. */
package io.realm

class RealmQuery<E> internal constructor(private var rows: List<E>) {

    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> {
        rows = rows.filter { valueOf(it, fieldName) == value }
        return this
    }

    fun findFirst(): E? = rows.firstOrNull()

    fun findAll(): RealmResults<E> = RealmResults(rows)

    private fun valueOf(row: E, fieldName: String): Any? {
        var type: Class<*>? = (row as Any).javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == fieldName }?.let {
                it.isAccessible = true
                return it.get(row)
            }
            type = type.superclass
        }
        // Raised only per row, so empty tables accept unknown field names, unlike Realm.
        throw IllegalArgumentException("No field $fieldName in ${(row as Any).javaClass.name}")
    }
}
