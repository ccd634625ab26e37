/*
 * The React Native application. Its host hands React Native the main package and this app's four
 * packages, with "index" as the JavaScript entry module, and onCreate loads the native libraries.
 */
package com.veldanix.footballrivals

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.veldanix.footballrivals.jerseynumber.JerseyNumberPackage

class MainApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost =
            object : DefaultReactNativeHost(this) {
                override fun getPackages(): List<ReactPackage> = listOf(
                        MainReactPackage(),
                        PlayGamesPackage(),
                        SecretsPackage(),
                        AgeSignalsPackage(),
                        JerseyNumberPackage()
                )

                override fun getJSMainModuleName(): String = "index"

                override fun getUseDeveloperSupport(): Boolean = false
            }

    override fun onCreate() {
        super.onCreate()
        SoLoader.init(this, OpenSourceMergedSoMapping)
    }
}
