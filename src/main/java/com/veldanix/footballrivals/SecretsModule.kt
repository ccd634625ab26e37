/*
 * Returns to JavaScript a map of three configuration strings under the keys api, goliathKey and
 * goliathSecret. The staging flag picks one set of values, and any other value picks the second
 * set.
 */
package com.veldanix.footballrivals

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONException

class SecretsModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SecretsModule"
    }

    @ReactMethod
    fun getSecretData(staging: Boolean, promise: Promise) {
        try {
            // Arguments.createMap builds a WritableMap, which the bridge turns into a plain
            // JavaScript object when the promise resolves.
            val map = Arguments.createMap()
            // The same three keys are always filled, so callers can read them without checking
            // which branch ran.
            if (staging) {
                map.putString("api", "YOUR_STAGING_API_KEY")
                map.putString("goliathKey", "YOUR_STAGING_GOLIATH_KEY")
                map.putString("goliathSecret", "YOUR_STAGING_GOLIATH_SECRET")
            } else {
                map.putString("api", "YOUR_PRODUCTION_API_KEY")
                map.putString("goliathKey", "YOUR_PRODUCTION_GOLIATH_KEY")
                map.putString("goliathSecret", "YOUR_PRODUCTION_GOLIATH_SECRET")
            }

            promise.resolve(map)
        } catch (e: JSONException) {
            promise.reject("ERROR", e)
        }
    }
}
