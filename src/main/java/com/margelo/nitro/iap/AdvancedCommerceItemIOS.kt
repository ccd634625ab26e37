/*
 * One item of an iOS advanced-commerce purchase, carrying its details. The details compare by
 * content already, so the data class's own equality and hashing serve.
 */
package com.margelo.nitro.iap

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Represents the AdvancedCommerceItemIOS nitro type.
 */
@Keep
@NitroGenerated
data class AdvancedCommerceItemIOS(
  @field:Keep
  @field:NitroGenerated
  val details: AdvancedCommerceItemDetailsIOS
) {
  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(details: AdvancedCommerceItemDetailsIOS): AdvancedCommerceItemIOS {
      return AdvancedCommerceItemIOS(details)
    }
  }
}
