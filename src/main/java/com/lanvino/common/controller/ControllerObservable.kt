/*
 * Keeps the latest Controller in a BehaviorSubject, so a new subscriber to observable at once gets
 * the most recently notified one.
 */
package com.lanvino.common.controller

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object ControllerObservable {
    @JvmStatic
    val observable: Observable<Controller>
        get() = mBehaviorSubject

    private val mBehaviorSubject = BehaviorSubject.create<Controller>()

    @JvmStatic
    fun notifyNewValue(controller: Controller) {
        mBehaviorSubject.onNext(controller)
    }
}
