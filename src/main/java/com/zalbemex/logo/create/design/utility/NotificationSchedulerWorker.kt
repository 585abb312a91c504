/*
 * A WorkManager worker that shows a notification with the logo and a randomly chosen banner,
 * unless the application reports notifications as suppressed. doWork picks the banner, then
 * launches a coroutine on the main dispatcher. That coroutine loads each drawable on the IO
 * dispatcher, converts both to bitmaps and hands them to NotificationHelper.
 */
package com.zalbemex.logo.create.design.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import application.AppBaseClass

import java.util.ArrayList

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.savedstate.NotificationHelper

import res.DrawableRes

class NotificationSchedulerWorker(
    private val appContext: Context,
    params: WorkerParameters
) : Worker(appContext, params) {

    private lateinit var notificationBanners: ArrayList<Int>
    override fun doWork(): Result {
        notificationBanners = ArrayList()
        // bannerDefault appears twice, so it is chosen with probability 2/4, while bannerPrimary
        // and bannerSecondary each get 1/4.
        notificationBanners.add(DrawableRes.bannerPrimary)
        notificationBanners.add(DrawableRes.bannerSecondary)
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        val random: Int = Random.Default
            .nextInt(0, notificationBanners.size)
        val selectedBanner = notificationBanners[(random)]
        appContext.let {
            if (!AppBaseClass.instance.isNotificationSuppressed()) {
                CoroutineScope(Dispatchers.Main).launch {
                    val firstImage = loadDrawable(DrawableRes.notificationLogo)
                    val secondImage = loadDrawable(selectedBanner)
                    val bitmap1 = convertDrawable(firstImage)
                    val bitmap2 = convertDrawable(secondImage)

                    NotificationHelper.showNotification(
                        appContext,
                        bitmap1, bitmap2
                    )
                }
            }
        }
        // Success is reported right away, before the coroutine has shown anything, and also when
        // the notification was suppressed.
        return Result.success()
    }

    override fun onStopped() {

    }

    private suspend fun loadDrawable(drawableId: Int): Drawable {
        return CoroutineScope(Dispatchers.IO).async {
            // A null drawable throws IllegalArgumentException out of the launched coroutine
            // instead of falling back to another image as MyJobService does.
            ContextCompat.getDrawable(appContext, drawableId) ?: throw IllegalArgumentException("Drawable not found")
        }.await()
    }

    /**
     * The same conversion as in MyJobService: a BitmapDrawable's bitmap is returned directly, and
     * anything else is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
     */
    private fun convertDrawable(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
