/*
 * Carries the advanced-commerce details of an iOS purchase as an unchangeable value: optional
 * string variants plus an array of items. Equality and hashing are written by hand, because a data
 * class would compare the items array by reference.
 */
package com.margelo.nitro.iap

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects

/**
 * Represents the AdvancedCommerceInfoIOS nitro type.
 */
@Keep
@DoNotStrip
data class AdvancedCommerceInfoIOS(
  @field:Keep
  @field:DoNotStrip
  val description: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val displayName: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val estimatedTax: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val items: Array<AdvancedCommerceItemIOS>,
  @field:Keep
  @field:DoNotStrip
  val requestReferenceId: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val taxCode: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val taxExclusivePrice: Variant_NullType_String?,
  @field:Keep
  @field:DoNotStrip
  val taxRate: Variant_NullType_String?
) {
  /**
   * deepEquals compares items element by element, so two instances built from equal arrays count
   * as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdvancedCommerceInfoIOS) return false
    return Objects.deepEquals(description, other.description) &&
      Objects.deepEquals(displayName, other.displayName) &&
      Objects.deepEquals(estimatedTax, other.estimatedTax) &&
      Objects.deepEquals(items, other.items) &&
      Objects.deepEquals(requestReferenceId, other.requestReferenceId) &&
      Objects.deepEquals(taxCode, other.taxCode) &&
      Objects.deepEquals(taxExclusivePrice, other.taxExclusivePrice) &&
      Objects.deepEquals(taxRate, other.taxRate)
  }

  /**
   * Hashes by array contents so it stays consistent with equals; the default data-class hash would
   * use the array's identity.
   */
  override fun hashCode(): Int {
    return arrayOf<Any?>(description, displayName, estimatedTax, items, requestReferenceId, taxCode, taxExclusivePrice, taxRate).contentDeepHashCode()
  }

  companion object {
    @Keep
    @DoNotStrip
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(description: Variant_NullType_String?, displayName: Variant_NullType_String?, estimatedTax: Variant_NullType_String?, items: Array<AdvancedCommerceItemIOS>, requestReferenceId: Variant_NullType_String?, taxCode: Variant_NullType_String?, taxExclusivePrice: Variant_NullType_String?, taxRate: Variant_NullType_String?): AdvancedCommerceInfoIOS {
      return AdvancedCommerceInfoIOS(description, displayName, estimatedTax, items, requestReferenceId, taxCode, taxExclusivePrice, taxRate)
    }
  }
}
