/*
 * Checks that tintWithColorRes colors a white ColorDrawable with the resource's color, by drawing
 * it onto a 1×1 bitmap and reading the pixel back.
 */
package com.lanvino.common.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes drawing produce real pixels for getPixel to read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class DrawableUtilsTest {

    @Test
    fun tintWithColorResTintsWithTheResourcesColor() {
        val context = RuntimeEnvironment.getApplication()
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val drawable = ColorDrawable(Color.WHITE).tintWithColorRes(context, android.R.color.holo_red_dark)

        drawable.setBounds(0, 0, 1, 1)
        drawable.draw(Canvas(bitmap))

        // The pixel equals the tint color exactly, so the tint fully replaced the white.
        assertEquals(context.getColor(android.R.color.holo_red_dark), bitmap.getPixel(0, 0))
    }
}
