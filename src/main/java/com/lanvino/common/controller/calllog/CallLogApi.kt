/*
 * Declares reactive call log storage: writes and deletes return Single, lookups by id or call type
 * return Maybe, and the full list and unread missed-call count return ongoing Flowable streams.
 */
package com.lanvino.common.controller.calllog

import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface CallLogApi {

    fun put(vararg entities: CallLogEntity): Single<List<Long>>
    fun get(id: Long): Maybe<CallLogEntity>
    fun getLast(callType: CallType): Maybe<CallLogEntity>
    fun getAll(): Flowable<List<CallLogEntity>>

    fun delete(vararg entities: CallLogEntity): Single<Unit>

    fun delete(callType: CallType): Single<Unit>
    fun deleteAll(): Single<Unit>
    fun markAllRead(): Single<Unit>

    fun getCountOfUnreadMissedCalls(): Flowable<Int>

    fun getCount(): Single<Int>

    fun destroy()
}
