/*
 * Draws a jersey number as outlined text on a custom Android view. The setters store values in
 * viewBox units and call invalidate, and onDraw scales them to the current height. It then sets up
 * three paints that share one cached typeface and paints the string three times at the same
 * centred spot: the outer stroke, the inner stroke, then the fill.
 */
package com.veldanix.footballrivals.jerseynumber

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

class JerseyNumberView(context: Context, attrs: AttributeSet? = null): View(context, attrs) {

  private val outerStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeJoin = Paint.Join.ROUND
    strokeMiter = 10f
    isSubpixelText = true
  }

  private val innerStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeJoin = Paint.Join.ROUND
    strokeMiter = 10f
    isSubpixelText = true
  }

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    isSubpixelText = true
  }

  private var text: String = ""
  private var fillColor: Int = Color.WHITE
  private var outerStrokeColor: Int = Color.WHITE
  private var innerStrokeColor: Int = Color.BLACK
  /**
   * The geometry defaults are in the 300-unit viewBox, not in pixels, and they match the view
   * manager's prop defaults.
   */
  private var fontSize: Float = 134f
  private var y: Float = 175f
  private var outerStrokeWidth: Float = 10f
  private var innerStrokeWidth: Float = 5f
  private var tracking: Float = 0f

  companion object {
    @Volatile
    private var typeface: Typeface? = null

    /**
     * This is a double-checked lazy load: the volatile read skips the lock once the font is set,
     * and the check again inside synchronized stops two threads from both loading the asset. Every
     * instance shares the one font.
     */
    private fun loadTypeface(context: Context): Typeface {
      typeface?.let { return it }
      return synchronized(this) {
        typeface ?: Typeface.createFromAsset(context.assets, "fonts/SairaCondensed-Bold.ttf").also { typeface = it }
      }
    }
  }

  // Draws one character at a time, adding the spacing between characters.
  private fun drawTrackedText(canvas: Canvas, paint: Paint, s: String, startX: Float, baseline: Float, spacing: Float) {
    var x = startX
    for (i in s.indices) {
      canvas.drawText(s, i, i + 1, x, baseline, paint)
      // Each glyph moves x on by its own measured width, and spacing goes only between glyphs. So
      // "23" with widths 40 and 42 and spacing 5 spans 87, which is what measureTrackedText
      // returns.
      x += paint.measureText(s, i, i + 1)
      if (i != s.lastIndex) x += spacing
    }
  }

  private fun measureTrackedText(paint: Paint, s: String, spacing: Float): Float {
    if (s.isEmpty()) return 0f
    var total = 0f
    for (i in s.indices) {
      total += paint.measureText(s, i, i + 1)
      if (i != s.lastIndex) total += spacing
    }
    return total
  }

  override fun onDraw(canvas: Canvas) { 
    super.onDraw(canvas)
    
    if (text.isEmpty()) return 

    // Coercing to 1 keeps the scale positive and the centring defined before layout has given the
    // view a size.
    val w = width.toFloat().coerceAtLeast(1f)
    val h = height.toFloat().coerceAtLeast(1f)
    
    // Sizes are given in a 300-unit-high viewBox and scaled to the view height.
    val scale = h / 300f
    
    // In a view 150 px tall the scale is 0.5, so font 134 becomes 67 px, baseline 175 becomes 87.5
    // px and the outer stroke of 10 becomes 5 px.
    val fontSizePx = fontSize * scale
    val yPx = y * scale
    
    val outerStrokeWidthPx = outerStrokeWidth * scale
    val innerStrokeWidthPx = innerStrokeWidth * scale
    val trackingPx = tracking * scale
    val typeface = loadTypeface(context)
    outerStrokePaint.typeface = typeface
    innerStrokePaint.typeface = typeface
    fillPaint.typeface = typeface
    outerStrokePaint.isFakeBoldText = false
    innerStrokePaint.isFakeBoldText = false
    fillPaint.isFakeBoldText = false

    outerStrokePaint.textSize = fontSizePx
    innerStrokePaint.textSize = fontSizePx
    fillPaint.textSize = fontSizePx

    outerStrokePaint.color = outerStrokeColor
    innerStrokePaint.color = innerStrokeColor
    fillPaint.color = fillColor

    outerStrokePaint.strokeWidth = outerStrokeWidthPx
    innerStrokePaint.strokeWidth = innerStrokeWidthPx

    // Centres the text from the fill paint's tracked width: a 300 px view with 100 px of text
    // gives x = 100.
    val totalWidth = measureTrackedText(fillPaint, text, trackingPx)
    val x = (w - totalWidth) / 2f
    // The order matters because each pass paints over the one before. The fill covers the inner
    // half of both strokes, and the wider outer stroke shows only as a rim outside the inner one.
    drawTrackedText(canvas, outerStrokePaint, text, x, yPx, trackingPx)
    drawTrackedText(canvas, innerStrokePaint, text, x, yPx, trackingPx)
    drawTrackedText(canvas, fillPaint, text, x, yPx, trackingPx)
  }

  fun setFillColorValue(color: Int?) {
    // A null colour, as when the prop is removed, falls back to the same default as the field.
    fillColor = color ?: Color.WHITE
    invalidate()
  }

  fun setFontSizeVbValue(value: Float) {
    fontSize = value
    invalidate()
  }

  fun setInnerStrokeColorValue(color: Int?) {
    innerStrokeColor = color ?: Color.BLACK
    invalidate()
  }

  fun setInnerStrokeWidthVbValue(value: Float) {
    innerStrokeWidth = value
    invalidate()
  }

  fun setOuterStrokeColorValue(color: Int?) {
    outerStrokeColor = color ?: Color.WHITE
    invalidate()
  }

  fun setOuterStrokeWidthVbValue(value: Float) {
    outerStrokeWidth = value
    invalidate()
  }

  fun setTextValue(value: String?) {
    text = value ?: ""
    invalidate()
  }

  fun setTrackingVbValue(value: Float) {
    tracking = value
    invalidate()
  }

  fun setYVbValue(value: Float) {
    y = value
    invalidate()
  }
}
