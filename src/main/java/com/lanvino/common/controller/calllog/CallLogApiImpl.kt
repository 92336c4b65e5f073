/*
 * Implements CallLogApi over a DAO that is either the local call log database or a
 * BroadWorks-backed one, chosen from controller state and settings. Lookups and writes run on the
 * IO scheduler. getAll and the unread missed-call count are served from BehaviorProcessors that
 * are fed by DAO subscriptions. A settings observer swaps the DAO or owner and then resubscribes,
 * so the processors, and the callers holding them, keep receiving values across those changes.
 * Construction subscribes at once, and destroy detaches everything and tears down the database.
 */
package com.lanvino.common.controller.calllog

import android.content.Context

import com.lanvino.common.controller.IController
import com.lanvino.common.controller.calllog.db.BwCallLogDao
import com.lanvino.common.controller.calllog.db.CallLogDao
import com.lanvino.common.controller.calllog.db.CallLogDatabase
import com.lanvino.common.controller.calllog.db.CallLogEntity
import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.util.Log

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.EnumSet

class CallLogApiImpl(private val context: Context, private val controller: IController): CallLogApi {

    companion object {
        private const val TAG = "CallLogApiImpl"
    }

    /**
     * Chosen at construction and replaced only when the BroadWorks settings change. The
     * fromCallable methods read it when they are subscribed, not when they are called.
     */
    private var mCallLogDao = getDao()
    /**
     * Owner passed to each owner-scoped query, and changed only by onOwnerChanged. put and
     * delete(entities) do not pass it.
     */
    private var mOwner = BriaGraph.settings.owner

    private var mGetAllDisposable: Disposable? = null
    private var mGetCountOfUnreadMissedCallsDisposable: Disposable? = null

    /**
     * These processors outlive resubscription because subscribe refeeds them from the current DAO,
     * so callers never resubscribe themselves, and each new subscriber gets the last value
     * immediately.
     */
    private val mGetAllBehaviorProcessor = BehaviorProcessor.create<List<CallLogEntity>>()
    private val mGetCountOfUnreadMissedCallsBehaviorProcessor = BehaviorProcessor.create<Int>()

    override fun put(vararg entities: CallLogEntity): Single<List<Long>> {
        // fromCallable defers the DAO write until subscription, so nothing is stored unless the
        // Single is subscribed.
        return Single.fromCallable {
            mCallLogDao.put(*entities)
        }.subscribeOn(Schedulers.io())
    }

    override fun get(id: Long): Maybe<CallLogEntity> {
        return mCallLogDao.get(id, mOwner).subscribeOn(Schedulers.io())
    }

    override fun getLast(callType: CallType): Maybe<CallLogEntity> {
        return mCallLogDao.getLast(callType, mOwner).subscribeOn(Schedulers.io())
    }

    override fun getAll(): Flowable<List<CallLogEntity>> {
        // Returns the shared processor, not a fresh query. onBackpressureLatest keeps only the
        // newest list for a slow consumer.
        return mGetAllBehaviorProcessor.subscribeOn(Schedulers.io()).onBackpressureLatest()
    }

    override fun delete(vararg entities: CallLogEntity): Single<Unit> {
        return Single.fromCallable { mCallLogDao.delete(*entities) }.subscribeOn(Schedulers.io())
    }

    override fun delete(callType: CallType): Single<Unit> {
        return Single.fromCallable { mCallLogDao.delete(callType, mOwner) }.subscribeOn(Schedulers.io())
    }

    override fun deleteAll(): Single<Unit> {
        return Single.fromCallable { mCallLogDao.deleteAll(mOwner) }.subscribeOn(Schedulers.io())
    }

    override fun markAllRead(): Single<Unit> {
        return Single.fromCallable { mCallLogDao.markAllRead(mOwner) }.subscribeOn(Schedulers.io())
    }

    override fun getCountOfUnreadMissedCalls(): Flowable<Int> {
        return mGetCountOfUnreadMissedCallsBehaviorProcessor.subscribeOn(Schedulers.io()).onBackpressureLatest()
    }

    override fun getCount(): Single<Int> {
        return mCallLogDao.getCount(mOwner).subscribeOn(Schedulers.io())
    }

    override fun destroy() {
        Log.d(TAG, "destroy")
        // Unsubscribes first so no DAO stream is still attached when the database is destroyed.
        unsubscribe()
        CallLogDatabase.destroy()
    }

    //region Private

    private fun getDao(): CallLogDao {
        val broadworksActive = isBroadworksActive()
        Log.d(TAG, "getDao: broadworksActive = $broadworksActive")
        // Both checks must be true to get BwCallLogDao. For example, BroadWorks enabled with
        // BroadWorksEnterpriseCallLog off still gives the local database DAO.
        return if (!broadworksActive) CallLogDatabase.get(context).callLogDao()
        else BwCallLogDao(controller)
    }

    private fun isBroadworksActive(): Boolean = controller.broadworksCtrl.events.isBroadworksEnabled && BriaGraph.settings.getBool(ESetting.BroadWorksEnterpriseCallLog)

    private fun subscribe() {
        // subscribeBy takes onError, onComplete and onNext in that order, forwarding each DAO
        // signal into the matching processor.
        mGetAllDisposable = mCallLogDao.getAll(mOwner).subscribeBy(
                mGetAllBehaviorProcessor::onError,
                mGetAllBehaviorProcessor::onComplete,
                mGetAllBehaviorProcessor::onNext
        )

        mGetCountOfUnreadMissedCallsDisposable = mCallLogDao.getCountOfUnreadMissedCalls(mOwner).subscribeBy(
                mGetCountOfUnreadMissedCallsBehaviorProcessor::onError,
                mGetCountOfUnreadMissedCallsBehaviorProcessor::onComplete,
                mGetCountOfUnreadMissedCallsBehaviorProcessor::onNext
        )

        // Attached here rather than in init, so each resubscribe reattaches the observer after
        // unsubscribe has detached it.
        BriaGraph.settings.attachWeakObserver(mSettingsObserver, EnumSet.of(ESetting.BroadWorksEnabled, ESetting.BroadWorksEnterpriseCallLog), true)
    }

    private fun unsubscribe() {
        BriaGraph.settings.detachObserver(mSettingsObserver)
        mGetCountOfUnreadMissedCallsDisposable?.dispose()
        mGetAllDisposable?.dispose()
    }

    private fun resubscribe() {
        // Disposes the old DAO streams before subscribing, so two DAOs never feed the same
        // processor at once.
        unsubscribe()
        subscribe()
    }

    private val mSettingsObserver = object : ISettingsObserver {
        override fun onSettingsChanged(changedSettings: MutableSet<ESetting>?) {
            // A null set matches neither check and is ignored.
            if (changedSettings?.contains(ESetting.BroadWorksEnabled) == true
                    || changedSettings?.contains(ESetting.BroadWorksEnterpriseCallLog) == true) {
                Log.d(TAG, "ISettingsObserver::onSettingsChanged: BroadWorksEnabled and/or BroadWorksEnterpriseCallLog setting changed")
                // Resubscribed, so that getAll and the unread count stream from the new DAO too.
                mCallLogDao = getDao()
                resubscribe()
            }
        }

        override fun onOwnerChanged() {
            val owner = BriaGraph.settings.owner
            Log.d(TAG, "ISettingsObserver::onOwnerChanged: old owner [$mOwner] -> new owner [$owner]")
            // The same owner means the streams already match, so no resubscribe is needed.
            if (mOwner != owner) {
                mOwner = owner
                resubscribe()
            }
        }

        override fun onBeforeOwnerChange(newOwner: String?) {

        }
    }
    //endregion

    // Runs after all properties above are initialized
    init {
        Log.d(TAG, "init")
        subscribe()
    }
}
