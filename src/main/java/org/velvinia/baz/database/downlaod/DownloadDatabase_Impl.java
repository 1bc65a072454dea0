package org.velvinia.baz.database.downlaod;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import k0.e_2;
import l0.b_2;
import l0.c_2;

/**
 * Room implementation for download_table at schema version 1; the hash written to
 * room_master_table must equal the first hash passed to RoomOpenHelper.
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
  @Override
  protected c_2 f(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(b_2 _db) {
        // download_id is the primary key, so there is one row per download; percentage may not be
        // null while file_name may.
        _db.r("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER NOT NULL, `file_name` TEXT, `percentage` INTEGER NOT NULL, PRIMARY KEY(`download_id`))");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc3ff2831369f1ec17dcea08b99093a')");
      }

      @Override
      public void b(b_2 _db) {
        // Drops the only table, losing every stored download row.
        _db.r("DROP TABLE IF EXISTS `download_table`");
        // Any registered callback ends in a NullPointerException here
        if (DownloadDatabase_Impl.this.h != null && DownloadDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(DownloadDatabase_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      protected void c(b_2 _db) {
        if (DownloadDatabase_Impl.this.h != null && DownloadDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(DownloadDatabase_Impl.this.h.get(0));
          throw null;
        }
      }

      @Override
      public void d(b_2 _db) {
        DownloadDatabase_Impl.this.a = _db;
        DownloadDatabase_Impl.this.o(_db);
        if (DownloadDatabase_Impl.this.h != null && DownloadDatabase_Impl.this.h.size() > 0) {
          android.support.v4.media.session.b_2.a(DownloadDatabase_Impl.this.h.get(0));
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
        // Expected schema for the three columns; it must match the CREATE statement, with the
        // third argument for NOT NULL and the fourth for primary-key position.
        final HashMap<String, e_2.a_2> _columns = new HashMap<String, e_2.a_2>(3);
        _columns.put("download_id", new e_2.a_2("download_id", "INTEGER", true, 1, null, 1));
        _columns.put("file_name", new e_2.a_2("file_name", "TEXT", false, 0, null, 1));
        _columns.put("percentage", new e_2.a_2("percentage", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeys = new HashSet(0);
        final HashSet _indices = new HashSet(0);
        final e_2 _info = new e_2("download_table", _columns, _foreignKeys, _indices);
        final e_2 _existing = e_2.a(_db, "download_table");
        // On mismatch the message names the table, its model class and both descriptions.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(org.velvinia.baz.models.DownloadInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cc3ff2831369f1ec17dcea08b99093a", "d1ecc2db8429b3219cacc52407e31ce9");
    final l0.c_2.b_2 _sqliteConfig = l0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    final c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only download_table is tracked for invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_table");
  }
}
