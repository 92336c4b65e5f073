package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/**
 * Stand-in for the phone's address book, which Robolectric lacks: registered for
 * ContactsContract.AUTHORITY, it keeps the rows inserted through the ContentResolver and answers
 * every query with their values of the projection's columns.
 */
class AddressBookProvider : ContentProvider() {

    private val mRows = ArrayList<ContentValues>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        mRows.add(ContentValues(values))
        return ContentUris.withAppendedId(uri, mRows.size.toLong())
    }

    /**
     * Returns every row, ignoring selection and sort, unlike the real contacts provider.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        mRows.forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}
