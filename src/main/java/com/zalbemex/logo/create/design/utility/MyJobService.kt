/*
 * Shows a notification with a logo image and a banner image when run as a scheduled job.
 * onStartJob picks the banner, then a coroutine on the IO dispatcher loads both drawables through
 * loadDrawable. It turns each one into a Bitmap with convertDrawable and passes them to
 * NotificationHelper.
 */
package com.zalbemex.logo.create.design.utility

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.work.Configuration

import java.util.ArrayList

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import app.savedstate.NotificationHelper

import res.DrawableRes

class MyJobService : JobService() {
    init {
        Configuration.Builder().setJobSchedulerJobIdRange(0, 1000)
    }

    private lateinit var notificationBanners: ArrayList<Int>

    override fun onStartJob(params: JobParameters): Boolean {
        notificationBanners = ArrayList()
        // All four entries are the same resource, so the random pick below always yields
        // bannerDefault.
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        // The upper bound is exclusive, so the index runs from 0 to 3 for the four entries.
        val random: Int = Random.Default
            .nextInt(0, notificationBanners.size)
        val selectedBanner = notificationBanners[(random)]

        applicationContext?.let {
            CoroutineScope(Dispatchers.IO)
                .launch {
                    val firstImage = loadDrawable(applicationContext, DrawableRes.notificationLogo)
                    val secondImage = loadDrawable(this@MyJobService, selectedBanner)
                    val bitmap1 = convertDrawable(firstImage)
                    val bitmap2 = convertDrawable(secondImage)

                    NotificationHelper.showNotification(
                        this@MyJobService,
                        bitmap1, bitmap2
                    )
                }
        }
        // Returning false tells the scheduler the job is already finished; the launched coroutine
        // keeps running without being tied to the job.
        return false
    }


    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

    /**
     * If loading the requested id fails in any way, including a null result that hits !!, it falls
     * back to notificationLogo. A failure there too propagates to the caller.
     */
    private suspend fun loadDrawable(context: Context, drawableId: Int): Drawable {
        return CoroutineScope(Dispatchers.IO).async {
            // Load drawable on a background thread
            try {
                ContextCompat.getDrawable(context, drawableId)!!
            } catch (e: Exception) {
                e.printStackTrace()
                ContextCompat.getDrawable(context, DrawableRes.notificationLogo)!!
            }
        }.await()
    }

    private fun convertDrawable(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            // The drawable's own backing bitmap is returned, not a copy.
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must cover the bitmap before drawing, or the drawable draws into empty bounds and
        // the bitmap stays blank.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
