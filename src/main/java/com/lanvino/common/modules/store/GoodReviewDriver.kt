/*
 * Counts consecutive calls whose quality is Proven, keeps the count in settings under
 * AppRatingCallCounter, and pushes an event on a subject once five such calls are reached in a
 * row, so a subscriber can show the rating dialog. Counting starts only after initialize
 * subscribes to the call quality stream, and stops on shutdown. The user's answer is passed back
 * through handleUserAction, and every answer except WantsToBeReminded stores the current
 * appVersion as rated. Once that stored value matches appVersion, emissions are ignored until the
 * version string changes.
 */
package com.lanvino.common.modules.store

import com.lanvino.common.controller.license.EBaseLicenseType
import com.lanvino.common.controller.phone.GoodCallQualityProvenObservable
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.ISettings
import com.lanvino.common.util.CrashInDebug
import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class GoodReviewDriver(
        private val settings: ISettings<ESetting>,
        private val appVersion: String,
        private val callQualityObservable: Observable<GoodCallQualityProvenObservable.CallQuality>,
        private val isDebugMode: Boolean,
        private val appBaseLicenseType: EBaseLicenseType
) {

    private val LOG_TAG = "GoodReviewDriver"

    private var disposable : Disposable? = null

    /*
     * It indicates how many calls with at least Good category we have to go through before
     * displaying the dialog with encouraging a user to rate our app.
     */
    private val GOOD_CALLS_THRESHOLD = 5 /* calls */

    private val mPublishSubject: PublishSubject<Any> = PublishSubject.create<Any>()

    fun initialize() {
        // Outside debug builds, only the eAndroidMarket license subscribes; for any other build
        // the rating dialog observable never emits.
        if (!isDebugMode && appBaseLicenseType != EBaseLicenseType.eAndroidMarket) {
            Log.d(LOG_TAG, "Not a play store build, no need to subscribe.")
            return
        }

        // Under RxJava rules an error ends this subscription, so after CrashInDebug handles it no
        // further call qualities are counted.
        disposable = callQualityObservable.subscribe(
                { quality -> handleCallQualityEmission(quality) },
                { error ->  CrashInDebug.with(LOG_TAG, error)})
    }

    fun shutdown() {
        // Does nothing if initialize returned early, because disposable is still null.
        disposable?.dispose()
    }

    private fun getCurrentNumberOfQualityProvenCalls(): Int {
        return settings.getInt(ESetting.AppRatingCallCounter)
    }

    private fun setCurrentNumberOfQualityProvenCalls(value: Int) {
        settings.set(ESetting.AppRatingCallCounter, value)
    }

    private fun handleCallQualityEmission(callQuality: GoodCallQualityProvenObservable.CallQuality) {
        Log.d(LOG_TAG, "Call quality is $callQuality")

        if (wasAppRatedByUser()) {
            Log.d(LOG_TAG, "Current version of the application is already rated.")
            return
        }

        Log.d(LOG_TAG, "Current number of quality proven calls is: ${getCurrentNumberOfQualityProvenCalls()}")
        // Any quality other than Proven resets the streak, so the calls must be consecutive: four
        // Proven calls then one of another quality leaves 0.
        if (callQuality != GoodCallQualityProvenObservable.CallQuality.Proven) {
            setCurrentNumberOfQualityProvenCalls(0)
        } else {
            setCurrentNumberOfQualityProvenCalls(getCurrentNumberOfQualityProvenCalls() + 1)
        }

        // With the stored count at 4, a Proven call makes it 5, which meets the threshold; the
        // count goes back to 0, so another five Proven calls are needed before the next prompt.
        if (getCurrentNumberOfQualityProvenCalls() >= GOOD_CALLS_THRESHOLD) {
            setCurrentNumberOfQualityProvenCalls(0)
            // A PublishSubject does not replay, so an event sent while nothing is subscribed is
            // lost, even though the counter was already reset.
            mPublishSubject.onNext(Any())
        }
    }

    fun wasAppRatedByUser() : Boolean {
        // A rating is tied to the exact version string, so a new appVersion makes this false again
        // and counting resumes.
        return appVersion == settings.getStr(ESetting.AppVersionRated)
    }

    private fun markAsRated() {
        settings.set(ESetting.AppVersionRated, appVersion)
    }

    fun getShowAppRatingDialogObservable(): Observable<Any> {
        return mPublishSubject
    }

    fun handleUserAction(userAction: UserAction) {
        Log.d(LOG_TAG, "User action: $userAction")
        when (userAction) {
            UserAction.NotEnjoying -> {
                /*
                 * We do not want to bother user with the same dialog for the same version again.
                 */
                markAsRated()
            }
            UserAction.Rated -> {
                markAsRated()
                Log.i(LOG_TAG, "User decided to rate this application (version $appVersion)")
            }
            UserAction.DoesNotWantToRate -> {
                /*
                 * We do not want to bother user with the same dialog for the same version again.
                 */
                markAsRated()
            }
            // The version is left unmarked, so the dialog is offered again after the next five
            // consecutive Proven calls.
            UserAction.WantsToBeReminded -> {
            }
        }
    }

    enum class UserAction {
        NotEnjoying, Rated, DoesNotWantToRate, WantsToBeReminded
    }
}
