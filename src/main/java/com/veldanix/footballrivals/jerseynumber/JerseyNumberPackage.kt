/*
 * Registers the jersey number view with React Native: it supplies no native modules and exactly
 * one view manager, built with the application context whenever React asks.
 */
package com.veldanix.footballrivals.jerseynumber

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class JerseyNumberPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(JerseyNumberViewManager(reactContext))
}
