/*
 * Broadcasts XmppBuddy values through a PublishSubject, so subscribers receive only the buddies
 * passed to notifyNewBuddy after they subscribe, with no replay.
 */
package com.lanvino.common.controller.buddy

import com.lanvino.common.controller.contacts.buddy.XmppBuddy

import io.reactivex.subjects.PublishSubject

object XmppBuddyObservables {

    private val publishSubject = PublishSubject.create<XmppBuddy>()

    val observable: PublishSubject<XmppBuddy>
        get() = publishSubject

    fun notifyNewBuddy(xmppBuddy: XmppBuddy) {
        publishSubject.onNext(xmppBuddy)
    }
}
