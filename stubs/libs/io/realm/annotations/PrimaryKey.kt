/* Stand-in for Realm (see ../Realm.kt): marks the field a table is keyed by. */
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
