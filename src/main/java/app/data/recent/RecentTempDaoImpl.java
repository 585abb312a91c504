package app.data.recent;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k1.f_2;
import k1.j_2;
import k1.k_2;
import k1.s_2;
import k1.v_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.ListImage;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentTempDaoImpl implements RecentTempDao {
  private final s_2 __db;

  private final k_2<ListImage> __insertionAdapterOfListImage;

  private final j_2<ListImage> __updateAdapterOfListImage;

  public RecentTempDaoImpl(final s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfListImage = new k_2<ListImage>(__db) {
      @Override
      protected String e() {
        // nullif binds an id of 0 as NULL, so an item with id 0 is never written under key 0. With
        // any other id, OR REPLACE overwrites the row that already holds that id.
        return "INSERT OR REPLACE INTO `recent_temps` (`id`,`category`,`tempId`,`imagePath`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void i(final o1.k_2 statement, final ListImage entity) {
        // Positions 1 to 4 follow the column list above. tempId is always bound as a number, and
        // null strings are bound as SQL NULL.
        statement.e0(1, entity.d());
        if (entity.c() == null) {
          statement.m0(2);
        } else {
          statement.Y(2, entity.c());
        }
        statement.e0(3, entity.f());
        if (entity.e() == null) {
          statement.m0(4);
        } else {
          statement.Y(4, entity.e());
        }
      }
    };
    this.__updateAdapterOfListImage = new j_2<ListImage>(__db) {
      @Override
      protected String e() {
        // The id is set to its own value, so the key never changes. If no row has that id, nothing
        // is written.
        return "UPDATE OR ABORT `recent_temps` SET `id` = ?,`category` = ?,`tempId` = ?,`imagePath` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(final o1.k_2 statement, final ListImage entity) {
        statement.e0(1, entity.d());
        if (entity.c() == null) {
          statement.m0(2);
        } else {
          statement.Y(2, entity.c());
        }
        statement.e0(3, entity.f());
        if (entity.e() == null) {
          statement.m0(4);
        } else {
          statement.Y(4, entity.e());
        }
        // This is the same value as position 1, here used for the WHERE clause.
        statement.e0(5, entity.d());
      }
    };
  }

  public static List getRequiredTypes() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<ListImage>> observeByCategory(final String category) {
    // The highest id comes first. A null category binds NULL, and category = NULL matches no row,
    // so the list is then empty.
    final String _sql = "SELECT * FROM recent_temps WHERE category = ? ORDER BY id DESC";
    final v_2 _statement = v_2.d(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.m0(_argIndex);
    } else {
      _statement.Y(_argIndex, category);
    }
    return __db.m().e(new String[]{"recent_temps"}, false, new Callable<List<ListImage>>() {
      @Override
      public List<ListImage> call() {
        final Cursor _cursor = m1.b_2.b(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfId = m1.a_2.e(_cursor, "id");
          final int _cursorIndexOfCategory = m1.a_2.e(_cursor, "category");
          final int _cursorIndexOfTempId = m1.a_2.e(_cursor, "tempId");
          final int _cursorIndexOfImagePath = m1.a_2.e(_cursor, "imagePath");
          final List<ListImage> _result = new ArrayList<ListImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ListImage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final int _tmpTempId;
            // tempId is read without a null check, so a NULL stored there comes back as 0.
            _tmpTempId = _cursor.getInt(_cursorIndexOfTempId);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item = new ListImage(_tmpId,_tmpCategory,_tmpTempId,_tmpImagePath);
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
  public ListImage findByImagePath(final String imagePath) {
    // LIMIT 1 keeps a single row when several share the path. A null path or no match returns
    // null.
    final String _sql = "SELECT * FROM recent_temps WHERE imagePath = ? LIMIT 1";
    final v_2 _statement = v_2.d(_sql, 1);
    int _argIndex = 1;
    if (imagePath == null) {
      _statement.m0(_argIndex);
    } else {
      _statement.Y(_argIndex, imagePath);
    }
    __db.d();
    final Cursor _cursor = m1.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = m1.a_2.e(_cursor, "id");
      final int _cursorIndexOfCategory = m1.a_2.e(_cursor, "category");
      final int _cursorIndexOfTempId = m1.a_2.e(_cursor, "tempId");
      final int _cursorIndexOfImagePath = m1.a_2.e(_cursor, "imagePath");
      final ListImage _result;
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final int _tmpTempId;
        _tmpTempId = _cursor.getInt(_cursorIndexOfTempId);
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        _result = new ListImage(_tmpId,_tmpCategory,_tmpTempId,_tmpImagePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is released right after its one read, unlike the observed query.
      _statement.release();
    }
  }

  @Override
  public void save(final ListImage image) {
    // This goes through the update adapter, so an item with no stored row is not inserted here.
    __db.d();
    __db.e();
    try {
      __updateAdapterOfListImage.j(image);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public Object saveSuspend(final ListImage image,
      final Continuation<? super Unit> continuation) {
    // This uses the insert adapter, so it creates a row or replaces one with the same id, unlike
    // save.
    return f_2.a(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.e();
        try {
          __insertionAdapterOfListImage.j(image);
          __db.B();
          return Unit.INSTANCE;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }
}
