package org.velvinia.baz.database.continueWatching;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.ContinueWatchingDao;
import dao.ContinueWatchingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import k0.e_2;
import l0.b_2;
import l0.c_2;

/**
 * Room implementation for continue_watching at schema version 3; the identity hash written into
 * room_master_table must equal the first hash given to RoomOpenHelper.
 */
public final class ContinueWatchingDatabase_Impl extends ContinueWatchingDatabase {
  private volatile ContinueWatchingDao _continueWatchingDao;

  @Override
  protected c_2 f(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void a(b_2 _db) {
        // content_id is the primary key, so each content has at most one row; progress and
        // position may not be null.
        _db.r("CREATE TABLE IF NOT EXISTS `continue_watching` (`content_id` TEXT NOT NULL, `name` TEXT, `image_url` TEXT, `progress` REAL NOT NULL, `position` INTEGER NOT NULL, `stream_url` TEXT, `type` TEXT, `v_type` TEXT, PRIMARY KEY(`content_id`))");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c24997d829055c1e4a1d4f0112e96ff0')");
      }

      @Override
      public void b(b_2 _db) {
        // Drops the only table, so all saved progress is lost.
        _db.r("DROP TABLE IF EXISTS `continue_watching`");
        // Any registered callback ends in a NullPointerException here
        if (ContinueWatchingDatabase_Impl.this.h != null && ContinueWatchingDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(ContinueWatchingDatabase_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      protected void c(b_2 _db) {
        if (ContinueWatchingDatabase_Impl.this.h != null && ContinueWatchingDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(ContinueWatchingDatabase_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      public void d(b_2 _db) {
        ContinueWatchingDatabase_Impl.this.a = _db;
        ContinueWatchingDatabase_Impl.this.o(_db);
        if (ContinueWatchingDatabase_Impl.this.h != null && ContinueWatchingDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(ContinueWatchingDatabase_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      public void e(b_2 _db) {
      }

      @Override
      public void f(b_2 _db) {
        k0.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(b_2 _db) {
        // Expected schema; it must mirror the CREATE statement column for column, with the third
        // argument matching NOT NULL and the fourth the primary-key position.
        final HashMap<String, e_2.a_2> _columns = new HashMap<String, e_2.a_2>(8);
        _columns.put("content_id", new e_2.a_2("content_id", "TEXT", true, 1, null, 1));
        _columns.put("name", new e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columns.put("image_url", new e_2.a_2("image_url", "TEXT", false, 0, null, 1));
        _columns.put("progress", new e_2.a_2("progress", "REAL", true, 0, null, 1));
        _columns.put("position", new e_2.a_2("position", "INTEGER", true, 0, null, 1));
        _columns.put("stream_url", new e_2.a_2("stream_url", "TEXT", false, 0, null, 1));
        _columns.put("type", new e_2.a_2("type", "TEXT", false, 0, null, 1));
        _columns.put("v_type", new e_2.a_2("v_type", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeys = new HashSet(0);
        final HashSet _indices = new HashSet(0);
        final e_2 _info = new e_2("continue_watching", _columns, _foreignKeys, _indices);
        final e_2 _existing = e_2.a(_db, "continue_watching");
        // A mismatch returns failure, with both the expected and the found table description in
        // the message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "continue_watching(org.velvinia.baz.database.continueWatching.ContinueWatchingModel).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c24997d829055c1e4a1d4f0112e96ff0", "f1e8dddeaabaefbcfa9a3672dbb7c3cb");
    final l0.c_2.b_2 _sqliteConfig = l0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only continue_watching is tracked; there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "continue_watching");
  }

  @Override
  public ContinueWatchingDao continueWatchingDao() {
    // Double-checked lazy DAO: the volatile field lets the unlocked read see a fully built
    // instance, and the lock builds only one.
    if (_continueWatchingDao != null) {
      return _continueWatchingDao;
    } else {
      synchronized(this) {
        if(_continueWatchingDao == null) {
          _continueWatchingDao = new ContinueWatchingDao_Impl(this);
        }
        return _continueWatchingDao;
      }
    }
  }
}
