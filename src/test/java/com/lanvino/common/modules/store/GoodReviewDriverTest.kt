/*
 * Drives GoodReviewDriver by pushing call-quality values through the shared
 * GoodCallQualityProvenObservable. Each test records the dialog requests the driver emits. A store
 * build must request the rating dialog on the fifth Proven call in a row, then stay quiet after
 * the user rates that version. A later version must prompt again. A direct-license build must
 * never prompt.
 */
package com.lanvino.common.modules.store

import com.lanvino.common.controller.license.EBaseLicenseType
import com.lanvino.common.controller.phone.GoodCallQualityProvenObservable
import com.lanvino.common.controller.phone.GoodCallQualityProvenObservable.CallQuality
import com.lanvino.common.controller.settings.core.Settings

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GoodReviewDriverTest {

    private val settings = Settings(RuntimeEnvironment.getApplication())

    /**
     * Every driver shares the same Settings and the global observable, so state written by one
     * driver carries over to the next.
     */
    private fun start(version: String, licenseType: EBaseLicenseType) =
            GoodReviewDriver(settings, version, GoodCallQualityProvenObservable.getObservable(), false, licenseType)
                    .apply { initialize() }

    private fun calls(count: Int, quality: CallQuality = CallQuality.Proven) =
            repeat(count) { GoodCallQualityProvenObservable.notifyNewValue(quality) }

    @Test
    fun storeBuildPromptsAtTheFifthProvenCallInARowOncePerVersion() {
        val driver = start("1.0", EBaseLicenseType.eAndroidMarket)
        val prompts = driver.getShowAppRatingDialogObservable().test()

        calls(4)
        // A NotProven call breaks the streak, so the following four Proven calls do not reach
        // five.
        calls(1, CallQuality.NotProven)
        calls(4)
        prompts.assertValueCount(0)
        calls(1)
        prompts.assertValueCount(1)

        driver.handleUserAction(GoodReviewDriver.UserAction.Rated)
        calls(5)
        // After Rated, five more Proven calls for version 1.0 give no prompt.
        prompts.assertValueCount(1)
        // Shut down before starting the next driver so that it stops reacting to the shared
        // observable.
        driver.shutdown()

        val nextVersion = start("1.1", EBaseLicenseType.eAndroidMarket)
        val nextPrompts = nextVersion.getShowAppRatingDialogObservable().test()
        // Version 1.1 prompts despite the earlier rating, so the rating is tracked per version.
        calls(5)
        nextPrompts.assertValueCount(1)
        nextVersion.shutdown()
    }

    @Test
    fun releaseBuildNotFromTheStoreNeverSubscribes() {
        val driver = start("1.0", EBaseLicenseType.eDirect)
        val prompts = driver.getShowAppRatingDialogObservable().test()

        calls(5)

        prompts.assertNoValues()
    }
}
