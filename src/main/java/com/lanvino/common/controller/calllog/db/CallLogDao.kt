/*
 * Contract of a call-log store: put and the entity delete act on the entities given, and every
 * other member selects by owner. Reads return Maybe, Flowable or Single; writes return directly.
 */
package com.lanvino.common.controller.calllog.db

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The Flowables emit at once and again after every write through the DAO.
 */
interface CallLogDao {
    fun put(vararg entities: CallLogEntity): List<Long>
    fun get(id: Long, owner: String): Maybe<CallLogEntity>
    fun getLast(callType: CallType, owner: String): Maybe<CallLogEntity>
    fun getAll(owner: String): Flowable<List<CallLogEntity>>
    fun delete(vararg entities: CallLogEntity)
    fun delete(callType: CallType, owner: String)
    fun deleteAll(owner: String)
    fun markAllRead(owner: String)
    fun getCountOfUnreadMissedCalls(owner: String): Flowable<Int>
    fun getCount(owner: String): Single<Int>
}
