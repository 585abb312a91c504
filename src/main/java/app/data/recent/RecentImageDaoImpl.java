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

import model.SliderImage;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentImageDaoImpl implements RecentImageDao {
  private final s_2 __db;

  private final k_2<SliderImage> __insertionAdapterOfSliderImage;

  private final j_2<SliderImage> __updateAdapterOfSliderImage;

  public RecentImageDaoImpl(final s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSliderImage = new k_2<SliderImage>(__db) {
      @Override
      protected String e() {
        // nullif binds an id of 0 as NULL, so an image with id 0 is never written under key 0.
        // With any other id, OR REPLACE overwrites the row that already holds that id.
        return "INSERT OR REPLACE INTO `recent_images` (`id`,`category`,`imagePath`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void i(final o1.k_2 statement, final SliderImage entity) {
        // Positions 1 to 3 follow the column list above, and null strings are bound as SQL NULL.
        statement.e0(1, entity.d());
        if (entity.c() == null) {
          statement.m0(2);
        } else {
          statement.Y(2, entity.c());
        }
        if (entity.e() == null) {
          statement.m0(3);
        } else {
          statement.Y(3, entity.e());
        }
      }
    };
    this.__updateAdapterOfSliderImage = new j_2<SliderImage>(__db) {
      @Override
      protected String e() {
        // The id is set to its own value, so the key never changes. If no row has that id, nothing
        // is written.
        return "UPDATE OR ABORT `recent_images` SET `id` = ?,`category` = ?,`imagePath` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(final o1.k_2 statement, final SliderImage entity) {
        statement.e0(1, entity.d());
        if (entity.c() == null) {
          statement.m0(2);
        } else {
          statement.Y(2, entity.c());
        }
        if (entity.e() == null) {
          statement.m0(3);
        } else {
          statement.Y(3, entity.e());
        }
        // This is the same value as position 1, here used for the WHERE clause.
        statement.e0(4, entity.d());
      }
    };
  }

  public static List getRequiredTypes() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<SliderImage>> observeByCategory(final String category) {
    // The highest id comes first. A null category binds NULL, and category = NULL matches no row,
    // so the list is then empty.
    final String _sql = "SELECT * FROM recent_images WHERE category = ? ORDER BY id DESC";
    final v_2 _statement = v_2.d(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.m0(_argIndex);
    } else {
      _statement.Y(_argIndex, category);
    }
    return __db.m().e(new String[]{"recent_images"}, false, new Callable<List<SliderImage>>() {
      @Override
      public List<SliderImage> call() {
        final Cursor _cursor = m1.b_2.b(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the column order of SELECT * does not
          // matter.
          final int _cursorIndexOfId = m1.a_2.e(_cursor, "id");
          final int _cursorIndexOfCategory = m1.a_2.e(_cursor, "category");
          final int _cursorIndexOfImagePath = m1.a_2.e(_cursor, "imagePath");
          final List<SliderImage> _result = new ArrayList<SliderImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SliderImage _item;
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
    // LIMIT 1 keeps a single row when several share the path. A null path or no match returns
    // null.
    final String _sql = "SELECT * FROM recent_images WHERE imagePath = ? LIMIT 1";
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
      final int _cursorIndexOfImagePath = m1.a_2.e(_cursor, "imagePath");
      final SliderImage _result;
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
      // This statement is released right after its one read, unlike the observed query.
      _statement.release();
    }
  }

  @Override
  public void save(final SliderImage image) {
    // This goes through the update adapter, so an image with no stored row is not inserted here.
    __db.d();
    __db.e();
    try {
      __updateAdapterOfSliderImage.j(image);
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public Object saveSuspend(final SliderImage image,
      final Continuation<? super Unit> continuation) {
    // This uses the insert adapter, so it creates a row or replaces one with the same id, unlike
    // save.
    return f_2.a(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.e();
        try {
          __insertionAdapterOfSliderImage.j(image);
          __db.B();
          return Unit.INSTANCE;
        } finally {
          __db.i();
        }
      }
    }, continuation);
  }
}
