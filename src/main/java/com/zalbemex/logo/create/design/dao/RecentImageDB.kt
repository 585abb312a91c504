/*
 * Lazily builds one shared Room database file, "job_database", and exposes its two DAOs. After the
 * first build, every call to getDatabase returns that same instance.
 */
package com.zalbemex.logo.create.design.dao

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.recent.RecentImageDao
import app.data.recent.RecentTempDao

abstract class RecentImageDB : RoomDatabase() {
    abstract val imageDao: RecentImageDao
    abstract val jobDao: RecentTempDao
    companion object {
        private var INSTANCE: RecentImageDB? = null
        fun getDatabase(context: Context): RecentImageDB? {
            if (INSTANCE == null) {
                synchronized(RecentImageDB::class.java) {
                    // This second check runs inside the lock, so two threads that both saw null
                    // outside it don't each build a database.
                    if (INSTANCE == null) {
                        INSTANCE =
                            Room.databaseBuilder(
                                context.applicationContext,
                                RecentImageDB::class.java, "job_database"
                            ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
