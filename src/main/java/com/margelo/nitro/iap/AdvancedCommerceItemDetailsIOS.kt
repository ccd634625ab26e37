/*
 * Wraps one optional JSON-representation string for an iOS advanced-commerce item. It uses the
 * same hand-written equality, hashing and kept static factory as AdvancedCommerceInfoIOS.
 */
package com.margelo.nitro.iap

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects

/**
 * Represents the AdvancedCommerceItemDetailsIOS nitro type.
 */
@Keep
@DoNotStrip
data class AdvancedCommerceItemDetailsIOS(
  @field:Keep
  @field:DoNotStrip
  val jsonRepresentation: Variant_NullType_String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdvancedCommerceItemDetailsIOS) return false
    return Objects.deepEquals(jsonRepresentation, other.jsonRepresentation)
  }

  /**
   * Hashing through a one-element array keeps the result consistent with the deepEquals check in
   * equals.
   */
  override fun hashCode(): Int {
    return arrayOf<Any?>(jsonRepresentation).contentDeepHashCode()
  }

  companion object {
    @Keep
    @DoNotStrip
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(jsonRepresentation: Variant_NullType_String?): AdvancedCommerceItemDetailsIOS {
      return AdvancedCommerceItemDetailsIOS(jsonRepresentation)
    }
  }
}
