/*
 * Exposes Google Play Games sign-in, leaderboards and achievements to JavaScript as promise-based
 * React methods. Every public method first reads the current activity and rejects with
 * ACTIVITY_NULL if there is none. It then goes through ensureAuthenticated, which checks the
 * existing session and falls back to an explicit sign-in before running the real call. Achievement
 * unlocks and increments are also wrapped by retryWithFreshDefinitions, which can rerun the call
 * once after forcing a reload of achievement data. Each promise is settled from a task listener
 * after the method has returned, and the module keeps no fields of its own between calls.
 */
package com.veldanix.footballrivals

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.PlayGames

class PlayGamesModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * The name that JavaScript uses to find this module through the React Native bridge.
     */
    override fun getName(): String = "PlayGamesModule"

    /**
     * Calls onAuthenticated once the player is signed in, and otherwise calls onFailure with a
     * message. A failed or negative authentication check does not fail directly; it triggers
     * signIn(), and only that second task's outcome decides. Either callback runs later, from a
     * task listener, never before this method returns.
     */
    private fun ensureAuthenticated(activity: Activity, onAuthenticated: () -> Unit, onFailure: (String) -> Unit) {
        val gamesSignInClient = PlayGames.getGamesSignInClient(activity)
        gamesSignInClient.isAuthenticated().addOnCompleteListener { task ->
            if (task.isSuccessful && task.result?.isAuthenticated == true) {
                onAuthenticated()
            } else {
                // This branch is reached when the check task failed, returned a null result or
                // reported not authenticated. The sign-in attempt is the last chance, and there is
                // no further retry.
                gamesSignInClient.signIn().addOnCompleteListener { signInTask ->
                    if (signInTask.isSuccessful && signInTask.result?.isAuthenticated == true) {
                        onAuthenticated()
                    } else {
                        // The task's exception message is forwarded when there is one. Only
                        // signIn() below passes it on to JavaScript; the other callers reject with
                        // fixed text.
                        onFailure(signInTask.exception?.message ?: "Silent sign-in failed")
                    }
                }
            }
        }
    }

    /**
     * Runs the task from taskBuilder. Only if it fails with the ApiException status checked below
     * does it call the builder a second time; any other success or failure passes through
     * unchanged. Because the builder is called again, it must create a fresh task on each call
     * rather than return a stored one. At most two attempts are made, and a failure of the second
     * is returned as is.
     */
    private fun <T> retryWithFreshDefinitions(
            activity: Activity,
            taskBuilder: () -> com.google.android.gms.tasks.Task<T>
    ): com.google.android.gms.tasks.Task<T> {
        return taskBuilder().continueWithTask { task ->
            val apiException = task.exception as? ApiException
            // On status code 26561, reload the achievement definitions and run the task once more
            val shouldRetry = apiException?.statusCode == 26561
            if (!shouldRetry) {
                task
            } else {
                // load(true) forces a fresh fetch instead of using cached data. The second attempt
                // runs whether or not this reload succeeded, and its result becomes the outcome.
                PlayGames.getAchievementsClient(activity).load(true).continueWithTask { refreshTask ->
                    if (refreshTask.isSuccessful) {
                        // The loaded buffer is released right away because only the reload is
                        // wanted, not the data. A failed reload has no result to release.
                        refreshTask.result?.get()?.release()
                    }
                    taskBuilder()
                }
            }
        }
    }

    @ReactMethod
    fun submitScore(leaderboardId: String, score: Double, promise: Promise) {
        val activity = currentActivity
        // Both the Play Games clients and the UI launches need a foreground activity. Checking
        // first makes the promise fail at once instead of inside a callback.
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        ensureAuthenticated(activity, {
            // Numbers arrive from JavaScript as doubles, and toLong drops the fraction, so 1234.9
            // is submitted as 1234.
            PlayGames.getLeaderboardsClient(activity)
                    .submitScoreImmediate(leaderboardId, score.toLong())
                    .addOnSuccessListener {
                        promise.resolve("Score submitted successfully")
                    }
                    .addOnFailureListener { e ->
                        promise.reject("SUBMIT_SCORE_FAILED", e.message)
                    }
        }, {
            promise.reject("AUTH_FAILED", "Failed to authenticate before submitting score.")
        })
    }

    @ReactMethod
    fun unlockAchievement(achievementId: String, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        ensureAuthenticated(activity, {
            // This lambda builds a new unlock task each time it is called, which the retry helper
            // relies on when it calls it a second time.
            retryWithFreshDefinitions(activity) {
                PlayGames.getAchievementsClient(activity).unlockImmediate(achievementId)
            }
                    .addOnSuccessListener {
                        promise.resolve("Achievement unlocked successfully")
                    }
                    .addOnFailureListener { e ->
                        promise.reject("UNLOCK_FAILED", e.message)
                    }
        }, {
            promise.reject("AUTH_FAILED", "Failed to authenticate before unlocking achievement.")
        })
    }

    @ReactMethod
    fun incrementAchievement(achievementId: String, incrementAmount: Double, promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        ensureAuthenticated(activity, {
            retryWithFreshDefinitions(activity) {
                // toInt truncates toward zero, so an amount of 2.7 increments the achievement by
                // 2.
                PlayGames.getAchievementsClient(activity).incrementImmediate(achievementId, incrementAmount.toInt())
            }
                    .addOnSuccessListener {
                        promise.resolve("Achievement incremented successfully")
                    }
                    .addOnFailureListener { e ->
                        promise.reject("INCREMENT_FAILED", e.message)
                    }
        }, {
            promise.reject("AUTH_FAILED", "Failed to authenticate.")
        })
    }

    @ReactMethod
    fun showAchievements(promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        ensureAuthenticated(activity, {
            // The intent is fetched asynchronously and launched from the success listener. The
            // promise resolves once the screen is started, not when the player closes it.
            PlayGames.getAchievementsClient(activity).achievementsIntent
                    .addOnSuccessListener { intent ->
                        activity.startActivityForResult(intent, 9003)
                        promise.resolve("Achievements UI opened")
                    }
                    .addOnFailureListener { e ->
                        promise.reject("ACHIEVEMENTS_UI_ERROR", "Failed to open achievements UI: ${e.message}")
                    }
        }, {
            promise.reject("AUTH_FAILED", "Failed to authenticate before showing achievements.")
        })
    }

    @ReactMethod
    fun showLeaderboards(promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        ensureAuthenticated(activity, {
            // Same flow as showAchievements, but the screen is launched with a different request
            // code from the achievements screen.
            PlayGames.getLeaderboardsClient(activity).allLeaderboardsIntent
                    .addOnSuccessListener { intent ->
                        activity.startActivityForResult(intent, 9004)
                        promise.resolve("Leaderboards UI opened")
                    }
                    .addOnFailureListener { e ->
                        promise.reject("LEADERBOARDS_UI_ERROR", "Failed to open leaderboards UI: ${e.message}")
                    }
        }, {
            promise.reject("AUTH_FAILED", "Failed to authenticate before showing leaderboards.")
        })
    }

    @ReactMethod
    fun signIn(promise: Promise) {
        val activity = currentActivity
        if (activity == null) {
            promise.reject("ACTIVITY_NULL", "Current activity is not available.")
            return
        }

        // Runs the same check-then-sign-in flow as the other methods but forwards the underlying
        // error message to JavaScript instead of fixed text.
        ensureAuthenticated(activity, {
            promise.resolve("Signed In")
        }, { errorMessage ->
            promise.reject("AUTH_FAILED", errorMessage)
        })
    }
}
