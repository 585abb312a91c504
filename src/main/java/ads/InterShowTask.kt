package ads

import android.os.SystemClock

/**
 * The interstitial cool-down clock: lastShownTime is the number of seconds counted since the last
 * full-screen ad closed (start). Before any ad it is as large as possible, so the first
 * interstitial is never held back. cancel pauses the count (an app-open ad is on screen) and
 * reset lets it run on from where it was.
 */
class InterShowTask private constructor() {
    private var startedAt: Long = -1L
    private var pausedSeconds: Long = -1L

    val lastShownTime: Long
        get() = when {
            // Never started: MAX_VALUE passes any cool-down test.
            startedAt < 0 -> Long.MAX_VALUE
            pausedSeconds >= 0 -> pausedSeconds
            else -> (SystemClock.elapsedRealtime() - startedAt) / 1000
        }

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        pausedSeconds = -1L
    }

    fun cancel() {
        // Only a running clock pauses; a second cancel keeps the value frozen by the first.
        if (startedAt >= 0 && pausedSeconds < 0) pausedSeconds = lastShownTime
    }

    fun reset() {
        if (startedAt >= 0 && pausedSeconds >= 0) {
            // Back-dates the start so counting resumes from the frozen value: paused at 40 s, it
            // reads 40 right after reset.
            startedAt = SystemClock.elapsedRealtime() - pausedSeconds * 1000
            pausedSeconds = -1L
        }
    }

    companion object {
        @JvmStatic
        val instance: InterShowTask? = InterShowTask()
    }
}
