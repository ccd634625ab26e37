/*
 * Exposes JerseyNumberView to React Native and maps each JavaScript prop onto the view's matching
 * setter. React calls these annotated setters whenever a prop changes, and the view then schedules
 * its own redraw.
 */
package com.veldanix.footballrivals.jerseynumber

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class JerseyNumberViewManager(private val reactContext: ReactApplicationContext) : SimpleViewManager<JerseyNumberView>() {
  /**
   * JavaScript must ask for the native component by this exact string.
   */
  override fun getName() = "AndroidJerseyNumberView"

  /**
   * customType Color has React turn the JS colour into an ARGB Int. A colour that is unset or
   * removed arrives as null, and the view then uses its default.
   */
  @ReactProp(name = "fillColor", customType = "Color")
  fun setFillColor(view: JerseyNumberView, color: Int?) {view.setFillColorValue(color)}

  /**
   * defaultFloat is the value the setter gets when the prop is unset or removed. Each one equals
   * the view's field default, so removing a prop brings back the first look.
   */
  @ReactProp(name = "fontSizeVb", defaultFloat = 134f)
  fun setFontSizeVb(view: JerseyNumberView, value: Float) {view.setFontSizeVbValue(value)}

  @ReactProp(name = "innerStrokeColor", customType = "Color")
  fun setInnerStrokeColor(view: JerseyNumberView, color: Int?) {view.setInnerStrokeColorValue(color)}

  @ReactProp(name = "innerStrokeWidthVb", defaultFloat = 5f)
  fun setInnerStrokeWidthVb(view: JerseyNumberView, value: Float) {view.setInnerStrokeWidthVbValue(value)}

  @ReactProp(name = "outerStrokeColor", customType = "Color")
  fun setOuterStrokeColor(view: JerseyNumberView, color: Int?) {view.setOuterStrokeColorValue(color)}

  @ReactProp(name = "outerStrokeWidthVb", defaultFloat = 10f)
  fun setOuterStrokeWidthVb(view: JerseyNumberView, value: Float) {view.setOuterStrokeWidthVbValue(value)}

  @ReactProp(name = "text")
  fun setText(view: JerseyNumberView, text: String?) {view.setTextValue(text)}

  @ReactProp(name = "trackingVb", defaultFloat = 0f)
  fun setTrackingVb(view: JerseyNumberView, value: Float) {view.setTrackingVbValue(value)}

  @ReactProp(name = "yVb", defaultFloat = 175f)
  fun setYVb(view: JerseyNumberView, value: Float) {view.setYVbValue(value)}

  override fun createViewInstance(reactContext: ThemedReactContext) = JerseyNumberView(reactContext)
}
