/*
 * Room database base for download records, holding a package-wide fixed pool of four threads.
 */
package org.velvinia.baz.database.downlaod;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DownloadDatabase extends RoomDatabase {

  static final ExecutorService executor = Executors.newFixedThreadPool(4);
}
