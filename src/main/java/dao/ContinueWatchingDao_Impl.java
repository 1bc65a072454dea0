/*
 * Room data access for the continue_watching table. The constructor builds two statement adapters
 * once. Insert and delete each run their adapter inside their own transaction. getAll returns
 * LiveData that re-runs a full-table query whenever Room reports the table changed. Columns are
 * bound and read in the order of WatchHistoryEntry's constructor arguments, so the two must change
 * together.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import history.WatchHistoryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of ContinueWatchingDao; a title has one row, so saving it again replaces it.
 */
public final class ContinueWatchingDao_Impl implements ContinueWatchingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WatchHistoryEntry> __insertionAdapterOfWatchHistoryEntry;

  private final EntityDeletionOrUpdateAdapter<WatchHistoryEntry> __deletionAdapterOfWatchHistoryEntry;

  public ContinueWatchingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert; the column list and the placeholder order must match
    // the bind indexes below.
    this.__insertionAdapterOfWatchHistoryEntry = new EntityInsertionAdapter<WatchHistoryEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `continue_watching` (`content_id`,`name`,`image_url`,`progress`,`position`,`stream_url`,`type`,`v_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchHistoryEntry value) {
        // Indexes 1 to 8 follow the column list: id goes to content_id, title to name, and so on
        // through videoType to v_type.
        bindText(stmt, 1, value.getId());
        bindText(stmt, 2, value.getTitle());
        bindText(stmt, 3, value.getImageUrl());
        // Progress is a float widened to double here and read back with getFloat, so it
        // round-trips at float precision.
        stmt.bindDouble(4, value.getProgress());
        stmt.bindLong(5, value.getPosition());
        bindText(stmt, 6, value.getStreamUrl());
        bindText(stmt, 7, value.getType());
        bindText(stmt, 8, value.getVideoType());
      }
    };
    this.__deletionAdapterOfWatchHistoryEntry = new EntityDeletionOrUpdateAdapter<WatchHistoryEntry>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by content_id, so a delete needs just the entry's id and ignores
        // its other fields.
        return "DELETE FROM `continue_watching` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchHistoryEntry value) {
        bindText(stmt, 1, value.getId());
      }
    };
  }

  /**
   * Null fields are bound as SQL NULL rather than passed to bindString.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final WatchHistoryEntry entry) {
    // Fails fast if called from a suspending transaction. The write commits only if the adapter
    // call returns normally; endTransaction in finally rolls it back otherwise.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchHistoryEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WatchHistoryEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchHistoryEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WatchHistoryEntry>> getAll() {
    // The query takes no arguments, so the count passed is zero. The statement is released in
    // finalize, once the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `continue_watching`", 0);
    // Watching the continue_watching table makes the query re-run after any insert or delete. The
    // false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"continue_watching"}, false, new Callable<List<WatchHistoryEntry>>() {
      @Override
      public List<WatchHistoryEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "v_type");
          // An empty table yields an empty list, not null. Rows keep the cursor's order, since no
          // ORDER BY is given.
          final List<WatchHistoryEntry> _result = new ArrayList<WatchHistoryEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new WatchHistoryEntry(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfImageUrl), _cursor.getFloat(_cursorIndexOfProgress),
                _cursor.getLong(_cursorIndexOfPosition), _cursor.getString(_cursorIndexOfStreamUrl),
                _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfVideoType)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
