/*
 * Posts a big-picture notification on a high-importance channel, with one of ten fixed lines as
 * its text; tapping it opens InitialController. Each call picks a random id, rebuilds the message
 * list, creates the channel where channels exist, then builds and posts the notification. Any
 * exception from the channel setup onward is printed and dropped.
 */
package app.savedstate

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalbemex.logo.create.design.InitialController
import java.util.Random
import res.DrawableRes

object NotificationHelper {
    private val random = Random()
    /**
     * This is only a starting value; showNotification replaces it before each post with a random
     * value from 0 to Int.MAX_VALUE - 1, so calls usually add a new notification rather than
     * replace one.
     */
    private var notificationId = 101

    private fun createLaunchIntent(context: Context): PendingIntent {
        val launchIntent = Intent(context, InitialController::class.java)
        // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, every call reuses the
        // same PendingIntent and updates it in place. FLAG_IMMUTABLE meets the Android 12 rule
        // that a mutability flag must be given.
        return PendingIntent.getActivity(
            context, 7860146, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private lateinit var notificationsSlugs: ArrayList<String>

    @JvmStatic
    fun showNotification(
        context: Context,
        bigIcon: Bitmap,
        bannerImg: Bitmap
    ) {
        notificationId = random.nextInt(Int.MAX_VALUE)
        // The list is recreated on every call, so it always holds exactly ten entries, and the
        // lateinit field is set before it is read below.
        notificationsSlugs = arrayListOf()
        notificationsSlugs.add("\uD83D\uDE80 Design like a pro with our new templates!")
        notificationsSlugs.add("\uD83C\uDFA8 Unleash your creativity with our latest features!")
        notificationsSlugs.add("✨ Your designs are as unique as you!")
        notificationsSlugs.add("\uD83D\uDC51 Be the king/queen of design with our app!")
        notificationsSlugs.add("\uD83D\uDD25 Hot off the press: Exciting design tips just for you!")
        notificationsSlugs.add("\uD83C\uDF1F Shine bright like your creations!")
        notificationsSlugs.add("\uD83D\uDCA1 Design tip of the day: Less is more!")
        notificationsSlugs.add("\uD83C\uDF89 Celebrate your creativity – new stickers available!")
        notificationsSlugs.add("\uD83D\uDCD0 Precision matters! Perfect your designs effortlessly.")
        notificationsSlugs.add("\uD83C\uDF81 Surprise! Exclusive discounts for our design enthusiasts!")

        // The upper bound is excluded, so with ten entries the index runs from 0 to 9.
        val randomSlug = notificationsSlugs[kotlin.random.Random.nextInt(0, notificationsSlugs.size)]

        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8. Creating the same id again on later calls keeps
            // the importance the channel already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(
                    NotificationChannel(
                        "DM_notify_channel",
                        "Editor Notifications Channel",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }

            // Build the notification
            val builder = NotificationCompat.Builder(context, "DM_notify_channel")
                .setSmallIcon(DrawableRes.notifcation)
                .setContentTitle("The Design Maker")
                .setContentText(randomSlug)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(createLaunchIntent(context))
                .setAutoCancel(true)
                .setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bannerImg).bigLargeIcon(bigIcon)
                )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }

            val notification = builder.build()
            nm.notify(notificationId, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
