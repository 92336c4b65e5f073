/*
 * Keeps call-log entries in one SQLite table behind a CallLogDao object. Every write through the
 * DAO ticks mChanges, and each Flowable maps every tick to a fresh query, so subscribers see the
 * current rows at once and again after each change. Maybe and Single reads query once, when
 * subscribed.
 */
package com.lanvino.common.controller.calllog.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor

/**
 * The call log's SQLite database, with one table. get() gives the one database file of the
 * process; inMemory() a database that lives as long as it is referenced.
 */
class CallLogDatabase private constructor(context: Context?, name: String?) : SQLiteOpenHelper(context, name, null, 1) {

    companion object {
        private const val TABLE = "call_log"
        /**
         * entity() depends on this order, with number at index 0 through id at 7.
         */
        private val COLUMNS = arrayOf("number", "remoteName", "remoteDomain", "accountDomain", "callType", "owner", "read", "id")

        private var sInstance: CallLogDatabase? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context) = sInstance ?: CallLogDatabase(context.applicationContext, "call_log.db").also { sInstance = it }

        /**
         * Closes the database; the next get() opens it again.
         */
        @JvmStatic
        @Synchronized
        fun destroy() {
            sInstance?.close()
            sInstance = null
        }

        /**
         * A null name makes SQLiteOpenHelper use an in-memory database; each call gives a new,
         * separate one that sInstance never holds.
         */
        fun inMemory() = CallLogDatabase(null, null)
    }

    /**
     * Ticks at once and after every write, so that the Flowables query again.
     */
    private val mChanges = BehaviorProcessor.createDefault(Unit).toSerialized()

    private val mDao = object : CallLogDao {
        override fun put(vararg entities: CallLogEntity): List<Long> {
            val ids = entities.map {
                // CONFLICT_REPLACE overwrites the row of an entity's stored id; id 0 is left out
                // by values(), so SQLite assigns one, which is written back into the entity.
                it.id = writableDatabase.insertWithOnConflict(TABLE, null, values(it), SQLiteDatabase.CONFLICT_REPLACE)
                it.id
            }
            // One tick after the whole batch, so each Flowable queries once per put, not once per
            // entity.
            mChanges.onNext(Unit)
            return ids
        }

        // firstOrNull gives null when no row matches, which Maybe.fromCallable turns into an empty
        // result; the owner condition hides other owners' ids.
        override fun get(id: Long, owner: String): Maybe<CallLogEntity> =
                Maybe.fromCallable { query("id = ? AND owner = ?", arrayOf(id.toString(), owner)).firstOrNull() }

        // With query()'s newest-first order, limit "1" picks the highest id of that type.
        override fun getLast(callType: CallType, owner: String): Maybe<CallLogEntity> =
                Maybe.fromCallable { query("callType = ? AND owner = ?", arrayOf(callType.name, owner), "1").firstOrNull() }

        // Each tick, including the one replayed on subscribe, runs a full new query.
        override fun getAll(owner: String): Flowable<List<CallLogEntity>> = mChanges.map { query("owner = ?", arrayOf(owner)) }

        // Deletes by id alone, with no owner condition; one tick follows the whole batch.
        override fun delete(vararg entities: CallLogEntity) = write {
            entities.forEach { delete(TABLE, "id = ?", arrayOf(it.id.toString())) }
        }

        override fun delete(callType: CallType, owner: String) = write {
            delete(TABLE, "callType = ? AND owner = ?", arrayOf(callType.name, owner))
        }

        override fun deleteAll(owner: String) = write { delete(TABLE, "owner = ?", arrayOf(owner)) }

        // Marks every entry of the owner as read, whatever its type.
        override fun markAllRead(owner: String) = write {
            update(TABLE, ContentValues().apply { put("read", true) }, "owner = ?", arrayOf(owner))
        }

        // read = 0 matches false, which ContentValues stores as 0.
        override fun getCountOfUnreadMissedCalls(owner: String): Flowable<Int> =
                mChanges.map { count("callType = ? AND read = 0 AND owner = ?", arrayOf(CallType.Missed.name, owner)) }

        override fun getCount(owner: String) = Single.fromCallable { count("owner = ?", arrayOf(owner)) }
    }

    fun callLogDao(): CallLogDao = mDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE (number TEXT NOT NULL, remoteName TEXT NOT NULL, remoteDomain TEXT NOT NULL, " +
                "accountDomain TEXT NOT NULL, callType TEXT NOT NULL, owner TEXT NOT NULL, read INTEGER NOT NULL, " +
                "id INTEGER PRIMARY KEY AUTOINCREMENT)")
    }

    /**
     * The helper is only opened at version 1, so nothing calls for an upgrade step.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    //region Private

    private fun write(statement: SQLiteDatabase.() -> Unit) {
        writableDatabase.statement()
        mChanges.onNext(Unit)
    }

    /**
     * Newest first.
     */
    private fun query(where: String, args: Array<String>, limit: String? = null) =
            readableDatabase.query(TABLE, COLUMNS, where, args, null, null, "id DESC", limit).use { cursor ->
                generateSequence { if (cursor.moveToNext()) entity(cursor) else null }.toList()
            }

    private fun count(where: String, args: Array<String>) = DatabaseUtils.queryNumEntries(readableDatabase, TABLE, where, args).toInt()

    /**
     * callType holds the enum name, and valueOf throws on a name CallType lacks.
     */
    private fun entity(cursor: Cursor) = CallLogEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2),
            cursor.getString(3), CallType.valueOf(cursor.getString(4)), cursor.getString(5), cursor.getInt(6) != 0, cursor.getLong(7))

    private fun values(entity: CallLogEntity) = ContentValues().apply {
        put("number", entity.number)
        put("remoteName", entity.remoteName)
        put("remoteDomain", entity.remoteDomain)
        put("accountDomain", entity.accountDomain)
        put("callType", entity.callType.name)
        put("owner", entity.owner)
        put("read", entity.read)
        // A nonzero id goes in, so put replaces the row with that id.
        if (entity.id != 0L) put("id", entity.id)
    }
    //endregion
}
