/*
 * Holds the latest SipStackManager in a BehaviorSubject, so each new subscriber first receives the
 * most recent instance and then any later replacements.
 */
package com.lanvino.common.sdkwrapper

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object SipStackManagerInstanceObservable {

    private val mBehaviorSubject = BehaviorSubject.create<SipStackManager>()

    @JvmStatic
    fun getObservable() : Observable<SipStackManager> {
        return mBehaviorSubject
    }

    @JvmStatic
    fun notifyNewValue(sipStackManager: SipStackManager) {
        mBehaviorSubject.onNext(sipStackManager)
    }
}
