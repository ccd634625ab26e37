/*
 * The start: runs the calls given in -Dcall, separated by ';', through ReactNativeRun, as the app's
 * JavaScript would. "Module.method arg ..." prints how the promise settled; "AndroidJerseyNumberView
 * prop=value ..." draws the view into a PNG file and prints its path. The calls share one run, so
 * the Play Games stand-in keeps its state from one call to the next.
 */
package com.veldanix.footballrivals

import android.graphics.Bitmap
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReactHostExample {
    @Test
    fun run() = ReactNativeRun().use { run ->
        for ((n, line) in System.getProperty("call", "").split(';').map(String::trim).filter(String::isNotEmpty).withIndex()) {
            val words = line.split(Regex("\\s+"))
            if (words[0].contains('.')) {
                println("$line -> ${run.call(line)}")
            } else {
                val file = File("target/${words[0]}-${n + 1}.png").absoluteFile
                val props = words.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
                file.outputStream().use { run.draw(words[0], props).compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("$line -> $file")
            }
        }
    }
}
