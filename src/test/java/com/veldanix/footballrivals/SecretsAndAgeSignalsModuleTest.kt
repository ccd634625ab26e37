/*
 * Checks that SecretsModule resolves the staging or production key set, and that AgeSignalsModule
 * maps a FakeAgeSignalsManager result and failure into the settled promise.
 */
package com.veldanix.footballrivals

import com.facebook.react.bridge.JavaOnlyMap
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsErrorCode
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecretsAndAgeSignalsModuleTest {
    private val run = ReactNativeRun()

    @After
    fun close() = run.close()

    @Test
    fun secretsResolveTheStagingOrProductionSet() {
        // The text "true" or "false" reaches the module as a Boolean through toBooleanStrict in
        // ReactNativeRun.call.
        for ((staging, set) in listOf("true" to "STAGING", "false" to "PRODUCTION")) {
            val expected = JavaOnlyMap.of("api", "YOUR_${set}_API_KEY", "goliathKey", "YOUR_${set}_GOLIATH_KEY", "goliathSecret", "YOUR_${set}_GOLIATH_SECRET")
            // The comparison is on printed text, so the expected map has to print exactly like the
            // resolved one.
            assertEquals("resolve $expected", run.call("SecretsModule.getSecretData $staging"))
        }
    }

    @Test
    fun ageSignalsResolveTheResultOrRejectTheError() {
        val manager = FakeAgeSignalsManager()
        // The module is built directly, so the fake manager takes the place of the factory
        // default.
        val module = AgeSignalsModule(run.context, manager)
        // ageUpper is left unset, so the map must hold null for it.
        manager.setNextAgeSignalsResult(AgeSignalsResult.builder().setUserStatus(AgeSignalsVerificationStatus.SUPERVISED)
            .setAgeLower(13).setInstallId("install-1").setMostRecentApprovalDate(Date(86_400_000)).build())
        // Numbers are written as doubles so that the expected map prints the same as the resolved
        // one.
        val expected = JavaOnlyMap.of("userStatus", AgeSignalsVerificationStatus.SUPERVISED.toDouble(), "ageLower", 13.0, "ageUpper", null,
            "installId", "install-1", "mostRecentApprovalDate", 86_400_000.0)
        assertEquals("resolve $expected", run.call(module, "checkAgeSignals"))
        // The next check fails, and the rejection must pair AGE_SIGNALS_FAILED with the
        // exception's own message.
        manager.setNextAgeSignalsException(AgeSignalsException(AgeSignalsErrorCode.NETWORK_ERROR))
        assertEquals("reject AGE_SIGNALS_FAILED, ${AgeSignalsException(AgeSignalsErrorCode.NETWORK_ERROR).message}", run.call(module, "checkAgeSignals"))
    }
}
