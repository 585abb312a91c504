/*
 * Room database implementation for two tables, recent_images and recent_temps, at schema version
 * 1. Each DAO is created on first request and then reused. The open helper built in
 * createOpenHelper creates the tables, checks the on-disk schema on open and passes lifecycle
 * events to registered RoomDatabase callbacks. The invalidation tracker watches both tables, and
 * clearAllTables empties both in one transaction.
 */
package com.zalbemex.logo.create.design.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.recent.RecentImageDao;
import app.data.recent.RecentImageDaoImpl;
import app.data.recent.RecentTempDao;
import app.data.recent.RecentTempDaoImpl;


public final class RecentImageDB_Impl extends RecentImageDB {
    /**
     * Volatile, so a DAO published inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    private volatile RecentImageDao imageDao;
    private volatile RecentTempDao tempDao;

    @Override
    public RecentImageDao getImageDao() {
        // The unlocked read is the fast path. The second check inside the lock stops two threads
        // that both saw null from creating two DAO instances.
        if (this.imageDao != null) {
            return this.imageDao;
        } else {
            synchronized (this) {
                if (this.imageDao == null)
                    this.imageDao = new RecentImageDaoImpl(this);
                return this.imageDao;
            }
        }
    }

    @Override
    public RecentTempDao getJobDao() {
        // Same locked, on-first-use creation as getImageDao, for the recent_temps DAO.
        if (this.tempDao != null) {
            return this.tempDao;
        } else {
            synchronized (this) {
                if (this.tempDao == null)
                    this.tempDao = new RecentTempDaoImpl(this);
                return this.tempDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed in the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If one fails, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recent_images`");
            _db.execSQL("DELETE FROM `recent_temps`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the logged pages into the
            // main file before VACUUM rebuilds it to reclaim freed space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is
            // nested in an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only the two named
        // tables are tracked.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "recent_images", "recent_temps");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version that the open helper compares with
        // the file's version to choose between create, migrate and plain open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Both tables have an autoincrementing id primary key and only NOT NULL columns;
                // IF NOT EXISTS makes a repeated create harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `imagePath` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_temps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT NOT NULL, `tempId` INTEGER NOT NULL, `imagePath` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare against the hashes passed to
                // RoomOpenHelper below; a mismatch means the file holds a different schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '117d7e0c12686a251e5f0b10d373685e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `recent_images`");
                db.execSQL("DROP TABLE IF EXISTS `recent_temps`");
                // After the drop, each registered callback is told that a destructive migration
                // happened; a null callback list skips this.
                List callbackList = RecentImageDB_Impl.this.mCallbacks;
                if (callbackList != null) {
                    Iterator iterator = callbackList.iterator();
                    while(iterator.hasNext()) {
                        RoomDatabase.Callback _cb = (RoomDatabase.Callback)iterator.next();
                        _cb.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List callbackList = RecentImageDB_Impl.this.mCallbacks;
                if (callbackList != null) {
                    Iterator iterator = callbackList.iterator();
                    while(iterator.hasNext()) {
                        RoomDatabase.Callback _cb = (RoomDatabase.Callback)iterator.next();
                        _cb.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database handle and invalidation tracker are set before the callbacks run,
                // so a callback's onOpen can already query and observe the tables.
                RecentImageDB_Impl.this.mDatabase = db;
                RecentImageDB_Impl.this.internalInitInvalidationTracker(db);
                List callbackList = RecentImageDB_Impl.this.mCallbacks;
                if (callbackList != null) {
                    Iterator iterator = callbackList.iterator();
                    while(iterator.hasNext()) {
                        RoomDatabase.Callback _cb = (RoomDatabase.Callback)iterator.next();
                        _cb.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before any migration step to remove FTS sync triggers.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap imageColumns = new HashMap(3);
                // The arguments are name, SQL type, NOT NULL and primary key position. id is at
                // position 1, while 0 marks a column outside the key.
                imageColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
                imageColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, (String)null, 1));
                imageColumns.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, (String)null, 1));
                HashSet imageForeignKeys = new HashSet(0);
                HashSet imageIndices = new HashSet(0);
                TableInfo _infoImages = new TableInfo("recent_images", imageColumns, imageForeignKeys, imageIndices);
                // Reads the live table's columns, foreign keys and indices and compares them with
                // the expected TableInfo. A difference fails validation with both descriptions in
                // the message.
                TableInfo _existingImages = TableInfo.read(db, "recent_images");
                // recent_temps is checked only after recent_images matches, so a failing result
                // reports only the first mismatch.
                if (!_infoImages.equals(_existingImages)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_images(com.zalbemex.logo.create.design.model.RecentUserImage).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages);
                } else {
                    HashMap tempColumns = new HashMap(4);
                    tempColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
                    tempColumns.put("category", new TableInfo.Column("category", "TEXT", true, 0, (String)null, 1));
                    tempColumns.put("tempId", new TableInfo.Column("tempId", "INTEGER", true, 0, (String)null, 1));
                    tempColumns.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, (String)null, 1));
                    HashSet tempForeignKeys = new HashSet(0);
                    HashSet tempIndices = new HashSet(0);
                    TableInfo _infoTemps = new TableInfo("recent_temps", tempColumns, tempForeignKeys, tempIndices);
                    TableInfo _existingTemps = TableInfo.read(db, "recent_temps");
                    if (!_infoTemps.equals(_existingTemps)) {
                        return new RoomOpenHelper.ValidationResult(false, "recent_temps(com.zalbemex.logo.create.design.model.RecentTemps).\n Expected:\n" + _infoTemps + "\n Found:\n" + _existingTemps);
                    } else {
                        return new RoomOpenHelper.ValidationResult(true, (String)null);
                    }
                }
            }
        }, "117d7e0c12686a251e5f0b10d373685e", "f5c016363315fe64e9f9f949289f717d");
        // Builds a SupportSQLite configuration named from the Room config, from which the
        // configured factory creates the helper Room uses to open the file.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist, so a new empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation needs, letting Room
        // check that those converters were supplied.
        HashMap typeConvertersMap = new HashMap();
        typeConvertersMap.put(RecentImageDao.class, RecentImageDaoImpl.getRequiredConverters());
        typeConvertersMap.put(RecentTempDao.class, RecentTempDaoImpl.getRequiredConverters());
        return typeConvertersMap;
    }
}
