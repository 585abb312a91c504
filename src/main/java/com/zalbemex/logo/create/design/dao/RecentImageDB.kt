package com.zalbemex.logo.create.design.dao

import android.content.Context
import k1.r_2
import k1.s_2
import s3.BottomSheetHelper
import s3.ImageDao

/**
 * Single shared database instance per process, created lazily from the application context so no
 * Activity is retained.
 */
abstract class RecentImageDB : s_2() {
    abstract fun getImageDao(): ImageDao
    abstract fun getJobDao(): BottomSheetHelper
    companion object {
        private var INSTANCE: RecentImageDB? = null
        fun getDatabase(context: Context): RecentImageDB? {
            // Double-checked locking: the outer check skips the lock once built, the inner one
            // stops two threads racing to create it.
            if (INSTANCE == null) {
                synchronized(RecentImageDB::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE =
                            r_2.a(
                                context.applicationContext,
                                RecentImageDB::class.java, "job_database"
                            ).e().c().d()
                    }
                }
            }
            return INSTANCE
        }
    }
}
