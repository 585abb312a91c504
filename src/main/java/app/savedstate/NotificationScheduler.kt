/*
 * Enqueues one periodic WorkManager job that runs NotificationSchedulerWorker every six hours
 * under the unique name "notification_reminder", passing that same string as its "tag" input.
 */
package app.savedstate

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.zalbemex.logo.create.design.utility.NotificationSchedulerWorker
import java.util.concurrent.TimeUnit

object NotificationScheduler {
    private val REMINDER_INTERVAL_SECONDS = TimeUnit.HOURS.toSeconds(12).toInt()
    private val reminderDelaySeconds = REMINDER_INTERVAL_SECONDS
    private var scheduled = false

    @Synchronized
    fun scheduleReminder(context: Context) {
        // The flag lives only in memory, so it blocks repeat calls within one process; after a
        // restart, the REPLACE policy swaps any existing job for a new one.
        if (scheduled) return

        val constraints = Data.Builder()
            .putString("tag", "notification_reminder")
            .build()

        val reminderWork = PeriodicWorkRequest.Builder(NotificationSchedulerWorker::class.java, 6, TimeUnit.HOURS)
            .setInputData(constraints)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("notification_reminder", ExistingPeriodicWorkPolicy.REPLACE, reminderWork)

        scheduled = true
    }
}
