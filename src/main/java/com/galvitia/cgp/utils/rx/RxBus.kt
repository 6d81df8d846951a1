package com.galvitia.cgp.utils.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: each event published reaches the listeners of its class.
 */
object RxBus {

    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) = publisher.onNext(event)

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
