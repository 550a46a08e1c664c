/*
 * Hands out io, ui and computation schedulers by role; the with extensions use io and ui.
 */
package com.renrotix.newbrilife.utils.rx

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
    fun computation(): Scheduler
}
