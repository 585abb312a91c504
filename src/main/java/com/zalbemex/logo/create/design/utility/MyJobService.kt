package com.zalbemex.logo.create.design.utility

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.work.b_2

import java.util.ArrayList

import kotlin.random.Random

import qc.b
import qc.b1_2
import qc.d
import qc.n0_2

import app.savedstate.BannerHelper

import res.DrawableRes

class MyJobService : JobService() {
    init {
        b_2.b_3().b(0, 1000)
    }

    private lateinit var notificationBanners: ArrayList<Int>

    override fun onStartJob(params: JobParameters): Boolean {
        notificationBanners = ArrayList()
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        notificationBanners.add(DrawableRes.bannerDefault)
        // Upper bound is exclusive, so the index is always within 0 until the list size; every
        // entry here is the same banner.
        val random: Int = Random.Default
            .nextInt(0, notificationBanners.size)
        val selectedBanner = notificationBanners[(random)]

        applicationContext?.let {
            n0_2.a(b1_2.b())
                .d {
                    val firstImage = loadDrawable(applicationContext, DrawableRes.notificationLogo)
                    val secondImage = loadDrawable(this@MyJobService, selectedBanner)
                    val bitmap1 = convertDrawable(firstImage)
                    val bitmap2 = convertDrawable(secondImage)

                    BannerHelper.showBanner(
                        this@MyJobService,
                        bitmap1, bitmap2
                    )
                }
        }
        // Returning false tells the system the job is finished even though the banner is built
        // asynchronously afterwards.
        return false
    }


    override fun onStopJob(params: JobParameters): Boolean {
        // False means the job is not rescheduled when stopped early.
        return false
    }

    private suspend fun loadDrawable(context: Context, drawableId: Int): Drawable {
        return n0_2.a(b1_2.b()).b {
            // Load drawable on a background thread
            try {
                // A missing resource throws; the fallback retries with the notification logo,
                // which also throws if absent.
                ContextCompat.getDrawable(context, drawableId)!!
            } catch (e: Exception) {
                e.printStackTrace()
                ContextCompat.getDrawable(context, DrawableRes.notificationLogo)!!
            }
        }.n()
    }

    private fun convertDrawable(drawable: Drawable): Bitmap {
        // Bitmap drawables are returned directly; their bitmap is shared, not a copy.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Drawables without an intrinsic size report -1, which createBitmap rejects with an
        // exception.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must match the canvas or the drawable draws at its previous, possibly empty,
        // bounds.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

}
