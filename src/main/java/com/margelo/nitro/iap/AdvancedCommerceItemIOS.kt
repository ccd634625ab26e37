/*
 * One item of an iOS advanced-commerce purchase, carrying its details. The details compare by
 * content already, so the data class's own equality and hashing serve.
 */
package com.margelo.nitro.iap

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the AdvancedCommerceItemIOS nitro type.
 */
@Keep
@DoNotStrip
data class AdvancedCommerceItemIOS(
  @field:Keep
  @field:DoNotStrip
  val details: AdvancedCommerceItemDetailsIOS
) {
  companion object {
    @Keep
    @DoNotStrip
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(details: AdvancedCommerceItemDetailsIOS): AdvancedCommerceItemIOS {
      return AdvancedCommerceItemIOS(details)
    }
  }
}
