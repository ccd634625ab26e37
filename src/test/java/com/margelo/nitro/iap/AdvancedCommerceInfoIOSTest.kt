/*
 * Checks that two AdvancedCommerceInfoIOS values built from separately made item arrays are equal
 * and hash alike when their items match, and differ when an item's details differ.
 */
package com.margelo.nitro.iap

import com.margelo.nitro.core.NullType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AdvancedCommerceInfoIOSTest {
    /**
     * Wraps a JSON string as the item's details, in the String case of the variant.
     */
    private fun item(json: String) = AdvancedCommerceItemIOS(AdvancedCommerceItemDetailsIOS(Variant_NullType_String.Second(json)))

    /**
     * Every field except the items is fixed, and arrayOf makes a fresh array on each call, so
     * equality cannot come from sharing one array.
     */
    private fun info(vararg items: AdvancedCommerceItemIOS) = AdvancedCommerceInfoIOS(
        Variant_NullType_String.Second("Season pass"), Variant_NullType_String.First(NullType), null,
        arrayOf(*items), null, Variant_NullType_String.Second("C003"), null, null)

    @Test
    fun comparesAndHashesItemsByContent() {
        assertEquals(info(item("{\"sku\":1}")), info(item("{\"sku\":1}")))
        assertEquals(info(item("{\"sku\":1}")).hashCode(), info(item("{\"sku\":1}")).hashCode())
        assertNotEquals(info(item("{\"sku\":1}")), info(item("{\"sku\":2}")))
    }
}
