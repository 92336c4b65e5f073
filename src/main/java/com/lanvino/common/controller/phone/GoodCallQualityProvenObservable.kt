package com.lanvino.common.controller.phone

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Process-wide hub of the quality of ended calls; a PublishSubject gives late subscribers no past
 * calls.
 */
object GoodCallQualityProvenObservable {

    enum class CallQuality {
        Proven,
        NotProven
    }

    private val mPublishSubject = PublishSubject.create<CallQuality>()

    @JvmStatic
    fun getObservable() : Observable<CallQuality> {
        // Typed as Observable, so callers subscribe through it rather than emit.
        return mPublishSubject
    }

    @JvmStatic
    fun notifyNewValue(callQuality: CallQuality) {
        // Only current subscribers hear it; with none, the value is dropped.
        mPublishSubject.onNext(callQuality)
    }
}
