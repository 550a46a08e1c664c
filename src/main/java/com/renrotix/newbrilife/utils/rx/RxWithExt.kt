/*
 * Applies the common threading to a Completable or Single: the source subscribes on the io
 * scheduler and results are delivered on ui.
 */
package com.renrotix.newbrilife.utils.rx

import io.reactivex.Completable
import io.reactivex.Single

fun Completable.with(schedulerProvider: SchedulerProvider): Completable {
    return this.observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())
}

fun <T> Single<T>.with(schedulerProvider: SchedulerProvider): Single<T> {
    return this.observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())
}
