package com.galvitia.cgp.utils.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Works on the io threads and answers on the main thread; errors are logged on the way. */
fun <T> Observable<T>.performOnBackOutOnMain(schedulerProvider: SchedulerProvider): Observable<T> =
    subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
        .doOnError { PerformOnBackOutOnMainErrorHandler(it) }

/** Works on the io threads and answers on the main thread, logging nothing. */
fun <T> performOnBackOutOnMainWithoutBreadcrumb(observable: Observable<T>, schedulerProvider: SchedulerProvider): Observable<T> =
    observable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

/** Works on the io threads and answers on the computation threads. */
fun <T> Observable<T>.performOnBackOutOnComputation(schedulerProvider: SchedulerProvider): Observable<T> =
    subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.computation())

fun <T> performOnBackOutOnComputation(single: Single<T>, schedulerProvider: SchedulerProvider): Single<T> =
    single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.computation())

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
