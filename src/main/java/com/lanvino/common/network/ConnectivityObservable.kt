/*
 * Shares one hot stream of connectivity events across the process; every current subscriber gets
 * each notifyNewValue event, and late subscribers get none of the earlier ones.
 */
package com.lanvino.common.network

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object ConnectivityObservable {

    private val mPublishSubject = PublishSubject.create<ConnectivityEvent>()

    @JvmStatic
    fun getObservable() : Observable<ConnectivityEvent> {
        return mPublishSubject
    }

    @JvmStatic
    fun notifyNewValue(connectivityEvent: ConnectivityEvent) {
        mPublishSubject.onNext(connectivityEvent)
    }
}
