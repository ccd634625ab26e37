package com.veldanix.footballrivals

import com.google.android.gms.games.PlayGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayGamesModuleTest {
    private val run = ReactNativeRun().also { PlayGames.reset() }

    @After
    fun close() = run.close()

    @Test
    fun signInRunsAfterTheSilentCheckAndForwardsOnlyItsOwnError() {
        assertEquals("resolve Signed In", run.call("PlayGamesModule.signIn"))
        // The reset signs the player out again, so the next signIn cannot pass on the earlier
        // sign-in.
        PlayGames.reset()
        PlayGames.hasPlayerAccount = false
        assertEquals("reject AUTH_FAILED, 4: No player account on this device", run.call("PlayGamesModule.signIn"))
        // submitScore rejects with its own message instead of the sign-in error.
        assertEquals("reject AUTH_FAILED, Failed to authenticate before submitting score.", run.call("PlayGamesModule.submitScore board 10"))
    }

    @Test
    fun rejectsWithoutAnActivity() {
        // Destroying the host leaves the context without a current activity.
        run.context.onHostDestroy()
        assertEquals("reject ACTIVITY_NULL, Current activity is not available.", run.call("PlayGamesModule.showLeaderboards"))
    }

    @Test
    fun submitsScoresAndStepsAsWholeNumbers() {
        // 1234.9 is recorded as 1234 and 2.7 as 2, so the fractions are cut off, not rounded.
        assertEquals("resolve Score submitted successfully", run.call("PlayGamesModule.submitScore board 1234.9"))
        assertEquals("resolve Achievement incremented successfully", run.call("PlayGamesModule.incrementAchievement steps 2.7"))
        assertEquals(listOf(1234L), PlayGames.scores["board"])
        assertEquals(2, PlayGames.steps["steps"])
    }

    @Test
    fun unlockRetriesOnceAfterReloadingStaleDefinitions() {
        // The first unlock fails as stale, and load(true) clears the flag, so the expected result
        // comes from a retry.
        PlayGames.definitionsStale = true
        assertEquals("resolve Achievement unlocked successfully", run.call("PlayGamesModule.unlockAchievement first"))
        PlayGames.definitionsStale = true
        // With the reload failing, the definitions stay stale and the original 26561 error reaches
        // JavaScript.
        PlayGames.reloadFails = true
        assertEquals("reject UNLOCK_FAILED, 26561: Achievement definitions are stale", run.call("PlayGamesModule.unlockAchievement second"))
        assertEquals(setOf("first"), PlayGames.unlocked)
    }

    @Test
    fun opensTheScreensWithTheirRequestCodes() {
        assertEquals("resolve Achievements UI opened", run.call("PlayGamesModule.showAchievements"))
        // Each screen is started for a result, and the request code is read from the activity's
        // shadow.
        assertEquals(9003, shadowOf(run.activity).nextStartedActivityForResult.requestCode)
        assertEquals("resolve Leaderboards UI opened", run.call("PlayGamesModule.showLeaderboards"))
        assertEquals(9004, shadowOf(run.activity).nextStartedActivityForResult.requestCode)
    }
}
