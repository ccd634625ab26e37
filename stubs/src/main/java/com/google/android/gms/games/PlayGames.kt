/*
 * Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2), which no
 * registry here serves. It has only the members that PlayGamesModule calls, and keeps in memory
 * what the device's service would: whether the player is signed in, the scores submitted to each
 * leaderboard, the unlocked achievements and their steps. The switches below tell it that there is
 * no player account, that its achievement definitions are stale, or that reloading them fails.
 */
package com.google.android.gms.games

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object PlayGames {
    /** When false, signIn fails as on a device without a player account. */
    var hasPlayerAccount = true
    /** When true, unlocks and increments fail with status 26561 until load(true) succeeds. */
    var definitionsStale = false
    /** When true, load(true) fails and the definitions stay stale. */
    var reloadFails = false
    var signedIn = false
    val scores = mutableMapOf<String, MutableList<Long>>()
    val unlocked = mutableSetOf<String>()
    val steps = mutableMapOf<String, Int>()

    fun reset() {
        hasPlayerAccount = true; definitionsStale = false; reloadFails = false; signedIn = false
        scores.clear(); unlocked.clear(); steps.clear()
    }

    @JvmStatic fun getGamesSignInClient(activity: Activity) = GamesSignInClient()
    @JvmStatic fun getLeaderboardsClient(activity: Activity) = LeaderboardsClient()
    @JvmStatic fun getAchievementsClient(activity: Activity) = AchievementsClient()

    internal fun fail(statusCode: Int, message: String) = ApiException(Status(statusCode, message))

    /** Runs action for a signed-in player, and otherwise fails as the service does. */
    internal fun <T> whenSignedIn(action: () -> T): Task<T> =
        if (signedIn) Tasks.forResult(action())
        else Tasks.forException(fail(CommonStatusCodes.SIGN_IN_REQUIRED, "Player is not signed in"))

    /** Runs action unless the achievement definitions are stale. */
    internal fun <T> withFreshDefinitions(action: () -> T): Task<T> =
        if (definitionsStale) Tasks.forException(fail(26561, "Achievement definitions are stale"))
        else whenSignedIn(action)
}

class AuthenticationResult(val isAuthenticated: Boolean)

class GamesSignInClient {
    fun isAuthenticated(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(PlayGames.signedIn))

    fun signIn(): Task<AuthenticationResult> {
        if (!PlayGames.hasPlayerAccount) {
            return Tasks.forException(PlayGames.fail(CommonStatusCodes.SIGN_IN_REQUIRED, "No player account on this device"))
        }
        PlayGames.signedIn = true
        return Tasks.forResult(AuthenticationResult(true))
    }
}

class LeaderboardsClient {
    fun submitScoreImmediate(leaderboardId: String, score: Long): Task<Unit> =
        PlayGames.whenSignedIn { PlayGames.scores.getOrPut(leaderboardId) { mutableListOf() }.add(score); Unit }

    val allLeaderboardsIntent: Task<Intent>
        get() = PlayGames.whenSignedIn { Intent("com.google.android.gms.games.SHOW_LEADERBOARDS") }
}

class AnnotatedData<T>(private val data: T?) {
    fun get(): T? = data
}

/** The loaded achievements: the ids unlocked at load time, until released. */
class AchievementBuffer(private var unlockedIds: List<String>?) {
    fun release() {
        unlockedIds = null
    }
}

class AchievementsClient {
    fun load(forceReload: Boolean): Task<AnnotatedData<AchievementBuffer>> {
        if (forceReload && PlayGames.reloadFails) {
            return Tasks.forException(PlayGames.fail(CommonStatusCodes.NETWORK_ERROR, "Achievements could not be reloaded"))
        }
        if (forceReload) PlayGames.definitionsStale = false
        return PlayGames.whenSignedIn { AnnotatedData(AchievementBuffer(PlayGames.unlocked.toList())) }
    }

    fun unlockImmediate(achievementId: String): Task<Unit> =
        PlayGames.withFreshDefinitions { PlayGames.unlocked.add(achievementId); Unit }

    fun incrementImmediate(achievementId: String, numSteps: Int): Task<Unit> =
        PlayGames.withFreshDefinitions { PlayGames.steps[achievementId] = (PlayGames.steps[achievementId] ?: 0) + numSteps }

    val achievementsIntent: Task<Intent>
        get() = PlayGames.whenSignedIn { Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS") }
}
