/*
 * Asks Play's Age Signals API about the user and resolves to JavaScript a map of the result's
 * userStatus, ageLower, ageUpper, installId and mostRecentApprovalDate (epoch milliseconds), each
 * null where the result has none. The manager defaults to the factory's; another one, such as the
 * library's FakeAgeSignalsManager, can be handed in where no Play Store runs.
 */
package com.veldanix.footballrivals

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest

class AgeSignalsModule(
        reactContext: ReactApplicationContext,
        private val ageSignalsManager: AgeSignalsManager = AgeSignalsManagerFactory.create(reactContext)
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "AgeSignalsModule"

    @ReactMethod
    fun checkAgeSignals(promise: Promise) {
        ageSignalsManager.checkAgeSignals(AgeSignalsRequest.builder().build())
                .addOnSuccessListener { result ->
                    val map = Arguments.createMap()
                    result.userStatus()?.let { map.putInt("userStatus", it) } ?: map.putNull("userStatus")
                    result.ageLower()?.let { map.putInt("ageLower", it) } ?: map.putNull("ageLower")
                    result.ageUpper()?.let { map.putInt("ageUpper", it) } ?: map.putNull("ageUpper")
                    map.putString("installId", result.installId())
                    result.mostRecentApprovalDate()?.let { map.putDouble("mostRecentApprovalDate", it.time.toDouble()) }
                            ?: map.putNull("mostRecentApprovalDate")
                    promise.resolve(map)
                }
                .addOnFailureListener { e ->
                    promise.reject("AGE_SIGNALS_FAILED", e.message)
                }
    }
}
