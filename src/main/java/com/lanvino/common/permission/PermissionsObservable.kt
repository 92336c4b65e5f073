/*
 * Turns one permission result callback into one Permission event per requested permission on a
 * shared PublishSubject, each carrying the request code and a granted flag.
 */
package com.lanvino.common.permission

import android.content.pm.PackageManager

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object PermissionsObservable {
    data class Permission(val requestCode: Int, val permission: String, val granted: Boolean)

    private val mPublishSubject = PublishSubject.create<Permission>()

    fun getObservable() : Observable<Permission> {
        return mPublishSubject
    }

    fun notify(requestCode: Int,
                                permissions: Array<String>,
                                grantResults: IntArray
    ) {
        val length = permissions.size
        for (i in 0 until length) {
            val permission = permissions[i]
            // Index i pairs each permission with its result; any value other than
            // PERMISSION_GRANTED counts as not granted. grantResults must be at least as long as
            // permissions.
            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED

            mPublishSubject.onNext(Permission(
                    requestCode = requestCode,
                    permission = permission,
                    granted = granted
            ))
        }
    }
}
