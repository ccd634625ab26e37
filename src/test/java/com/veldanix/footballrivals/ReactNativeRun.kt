/*
 * Plays React Native's part, and no more, for the example and the tests, under Robolectric as the
 * Android host: the packages come from MainApplication's ReactNativeHost, modules and view managers
 * are found in them by name and live in a BridgeReactContext resumed with a host activity, and RN's
 * native maps, which need JNI, are swapped for its JavaOnlyMap.
 */
package com.veldanix.footballrivals

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.ViewManagerOnDemandReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ViewManagerPropertyUpdater
import org.mockito.Mockito
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ReactNativeRun : AutoCloseable {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val context = BridgeReactContext(activity.application).apply { onHostResume(activity) }
    private val nativeMaps = Mockito.mockStatic(Arguments::class.java).apply {
        `when`<WritableMap> { Arguments.createMap() }.thenAnswer { JavaOnlyMap() }
    }

    @Suppress("UNCHECKED_CAST")
    val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
            .invoke(MainApplication().reactNativeHost) as List<ReactPackage>

    fun module(name: String): NativeModule = packages.firstNotNullOf { pkg ->
        if (pkg is BaseReactPackage) pkg.getModule(name, context)
        else pkg.createNativeModules(context).find { it.name == name }
    }

    @Suppress("UNCHECKED_CAST")
    fun viewManager(name: String): ViewManager<View, *> = packages.firstNotNullOf { pkg ->
        if (pkg is ViewManagerOnDemandReactPackage) pkg.createViewManager(context, name)
        else pkg.createViewManagers(context).find { it.name == name }
    } as ViewManager<View, *>

    /**
     * Calls module.method with the words after it converted to the @ReactMethod's parameter types,
     * as the bridge does, settles the task listeners and tells how the promise settled.
     */
    fun call(module: NativeModule, method: String, vararg words: String): String {
        var settled = "not settled"
        val promise = Mockito.mock(Promise::class.java) { settled = "${it.method.name} ${it.arguments.joinToString()}"; null }
        val reactMethod = module.javaClass.methods.first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        val args = reactMethod.parameterTypes.mapIndexed { i, type ->
            when (type) {
                Promise::class.java -> promise
                Double::class.javaPrimitiveType -> words[i].toDouble()
                Boolean::class.javaPrimitiveType -> words[i].toBooleanStrict()
                else -> words[i]
            }
        }
        reactMethod.invoke(module, *args.toTypedArray())
        shadowOf(Looper.getMainLooper()).idle()
        return settled
    }

    fun call(line: String): String {
        val words = line.trim().split(Regex("\\s+"))
        return call(module(words[0].substringBefore('.')), words[0].substringAfter('.'), *words.drop(1).toTypedArray())
    }

    /**
     * Makes the named view through its manager, sets the props as RN does (colours as #rrggbb),
     * lays it out 300 pixels square, one pixel a viewBox unit, and draws it with the host's graphics.
     */
    fun draw(name: String, props: Map<String, String>): Bitmap {
        val manager = viewManager(name)
        val view = manager.javaClass.getDeclaredMethod("createViewInstance", ThemedReactContext::class.java)
                .apply { isAccessible = true }.invoke(manager, ThemedReactContext(context, activity)) as View
        @Suppress("UNCHECKED_CAST")
        val types = ViewManagerPropertyUpdater.getNativeProps(manager.javaClass as Class<ViewManager<Nothing, *>>, manager.shadowNodeClass as Class<Nothing>)
        val values = props.flatMap { (prop, value) ->
            listOf(prop, when (types[prop]) {
                "Color" -> Color.parseColor(value).toDouble()
                "number" -> value.toDouble()
                else -> value
            })
        }
        ViewManagerPropertyUpdater.updateProps(manager, view, ReactStylesDiffMap(JavaOnlyMap.of(*values.toTypedArray())))
        val size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        view.measure(size, size)
        view.layout(0, 0, 300, 300)
        return Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    override fun close() = nativeMaps.close()
}
