/*
 * Draws AndroidJerseyNumberView through ReactNativeRun into 300-pixel square bitmaps using native
 * graphics, then checks its colours, the empty case and where the ink falls.
 */
package com.veldanix.footballrivals.jerseynumber

import android.graphics.Bitmap
import android.graphics.Color
import com.veldanix.footballrivals.ReactNativeRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JerseyNumberViewTest {
    private val run = ReactNativeRun()

    @After
    fun close() = run.close()

    private fun draw(vararg props: Pair<String, String>) = run.draw("AndroidJerseyNumberView", mapOf(*props))

    /**
     * Copies every ARGB value row by row, so colours can be counted.
     */
    private fun Bitmap.pixels() = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }

    /** The first and last columns that hold a drawn pixel. */
    private fun Bitmap.inkColumns() = (0 until width).filter { x -> (0 until height).any { y -> getPixel(x, y) != 0 } }
        .let { it.first() to it.last() }

    @Test
    fun drawsTheFillInsideBothStrokes() {
        // With pure red, blue and green, each colour must cover over 50 pixels, which shows the
        // fill and both strokes.
        val pixels = draw("text" to "23", "fillColor" to "#ff0000", "innerStrokeColor" to "#0000ff", "outerStrokeColor" to "#00ff00").pixels()
        for (color in listOf(Color.RED, Color.BLUE, Color.GREEN)) {
            assertTrue(pixels.count { it == color } > 50)
        }
        // Empty text must leave every pixel fully transparent, that is 0.
        assertTrue(draw("text" to "").pixels().all { it == 0 })
    }

    @Test
    fun keepsTheNumberCentredAndTrackingWidensIt() {
        val (left, right) = draw("text" to "23").inkColumns()
        // The left margin must equal the right one within 2 pixels: ink in columns 100 to 199
        // gives 100 and 100.
        assertEquals(left.toFloat(), 299f - right, 2f)
        val (trackedLeft, trackedRight) = draw("text" to "23", "trackingVb" to "40").inkColumns()
        // One viewBox unit is one pixel here, so trackingVb 40 must widen the ink by about 40
        // columns.
        assertEquals(right - left + 40f, (trackedRight - trackedLeft).toFloat(), 2f)
    }
}
