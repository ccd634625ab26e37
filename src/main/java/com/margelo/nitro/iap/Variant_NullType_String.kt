/*
 * A generated value that is either JavaScript's null (NullType) or a String. Each case is a data
 * class, so two variants with the same content are equal and hash alike.
 */
package com.margelo.nitro.iap

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.margelo.nitro.core.NullType

/**
 * Represents the TypeScript variant "NullType | String".
 */
@Keep
@DoNotStrip
sealed class Variant_NullType_String {
  data class First(@field:Keep val value: NullType) : Variant_NullType_String()
  data class Second(@field:Keep val value: String) : Variant_NullType_String()
}
