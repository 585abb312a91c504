/*
 * Reads and writes rows of the recent_images table through a Room database, mapping the id,
 * category and imagePath columns to and from SliderImage. The constructor builds two statement
 * adapters that the save methods use: save runs the UPDATE adapter synchronously, and saveSuspend
 * runs the INSERT OR REPLACE adapter inside a coroutine transaction. observeByCategory returns
 * LiveData that re-runs its query whenever Room reports that the table changed. findByImagePath
 * runs one blocking query and returns at most one row. Null strings are bound as SQL NULL in both
 * queries and writes.
 */
package app.data.recent;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.SliderImage;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentImageDaoImpl implements RecentImageDao {
  // Every query and transaction goes through this database; the adapters are bound to it, and
  // observeByCategory uses its invalidation tracker.
  private final RoomDatabase __db;

  // Used only by saveSuspend; a row that conflicts is replaced, and an id of 0 is sent to the id
  // column as NULL through nullif(?, 0).
  private final EntityInsertionAdapter<SliderImage> __insertionAdapterOfSliderImage;

  // Used only by save; it writes every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<SliderImage> __updateAdapterOfSliderImage;

  public RecentImageDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSliderImage = new EntityInsertionAdapter<SliderImage>(__db) {
      @Override
      protected String createQuery() {
        // Example: an image with id 0 inserts NULL for id, while an image with id 7 inserts 7 and
        // replaces any row it conflicts with.
        return "INSERT OR REPLACE INTO `recent_images` (`id`,`category`,`imagePath`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SliderImage entity) {
        // Placeholders are 1-based and follow the column list order; nullable strings go to
        // bindNull instead of bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategory());
        }
        if (entity.getImagePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImagePath());
        }
      }
    };
    this.__updateAdapterOfSliderImage = new EntityDeletionOrUpdateAdapter<SliderImage>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT throws and undoes this statement if it breaks a constraint; if no row
        // has the id, nothing changes.
        return "UPDATE OR ABORT `recent_images` SET `id` = ?,`category` = ?,`imagePath` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SliderImage entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategory());
        }
        if (entity.getImagePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImagePath());
        }
        // The fourth placeholder is the WHERE id, so the same id is bound twice and the row is
        // rewritten in place.
        statement.bindLong(4, entity.getId());
      }
    };
  }

  // Returns no type converter classes, because each column here is bound and read as a number or a
  // String.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<SliderImage>> observeByCategory(final String category) {
    // Rows come back highest id first. A null category binds NULL, and because category = NULL is
    // never true in SQL, the list is then always empty.
    final String _sql = "SELECT * FROM recent_images WHERE category = ? ORDER BY id DESC";
    // This one-argument query is bound once here and reused on each re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Room re-runs the callable when recent_images is invalidated and posts each new list to
    // observers; false runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"recent_images"}, false, new Callable<List<SliderImage>>() {
      @Override
      public List<SliderImage> call() {
        // Each run opens and closes its own cursor, so the list handed to observers does not
        // depend on it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          // Presized to the row count; zero rows give an empty list, not null.
          final List<SliderImage> _result = new ArrayList<SliderImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SliderImage _item;
            final int _tmpId;
            // id is read as an int, although it was bound as a long on insert, so it round-trips
            // only while it fits in 32 bits.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCategory;
            // Checking isNull first maps a NULL column to a null field explicitly.
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item = new SliderImage(_tmpId,_tmpCategory,_tmpImagePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is re-run on every change, so it is only released with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public SliderImage findByImagePath(final String imagePath) {
    // With several rows on the same path, LIMIT 1 keeps one of them; with no ORDER BY, which one
    // is not fixed.
    final String _sql = "SELECT * FROM recent_images WHERE imagePath = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (imagePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imagePath);
    }
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final SliderImage _result;
      // moveToFirst is false on an empty result, so the method returns null when no row matches,
      // and always when imagePath is null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result = new SliderImage(_tmpId,_tmpCategory,_tmpImagePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This one-shot query releases its statement here, unlike the LiveData query, which keeps
      // its statement for re-runs.
      _statement.release();
    }
  }

  @Override
  public void save(final SliderImage image) {
    __db.assertNotSuspendingTransaction();
    // The update runs in its own transaction: if handle throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the update back.
    __db.beginTransaction();
    try {
      // Rewrites the row whose id equals the image's id; if there is no such row, nothing changes
      // and no row is added.
      __updateAdapterOfSliderImage.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object saveSuspend(final SliderImage image,
      final Continuation<? super Unit> continuation) {
    // With true, Room runs the callable on its transaction executor and suspends the caller; the
    // Object return follows the Kotlin suspend convention, either the result or a suspension
    // marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The explicit transaction makes the insert all-or-nothing; setTransactionSuccessful must
        // run before endTransaction, or the insert is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSliderImage.insert(image);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value the Kotlin caller receives on success.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
