/*
 * Checks under Robolectric that the two Room databases open and create their tables, and that the
 * continue-watching DAO keeps a single row per id, reports its rows through LiveData and deletes a
 * row by entity. Writes go through offMain because Room rejects main-thread queries. Reads are
 * observed on the test thread, and the test then waits until the observed list has the expected
 * size.
 */
package org.velvinia.baz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import dao.ContinueWatchingDao;
import history.WatchHistoryEntry;
import org.velvinia.baz.database.continueWatching.ContinueWatchingDatabase;
import org.velvinia.baz.database.downlaod.DownloadDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Looks the name up in sqlite_master, limited to tables. moveToFirst is true only when at
     * least one row came back. The try-with-resources closes the cursor on both outcomes.
     */
    private static boolean hasTable(SupportSQLiteDatabase db, String table) {
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /** Room refuses queries on the main thread, which the test runs on. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Each call makes a fresh single-thread executor and blocks in get until the work ends, so
        // the caller sees its writes afterwards. An exception thrown by the work comes back
        // wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void bothDatabasesOpenThroughRoomAndCreateTheirTables() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadDatabase downloads = Room.databaseBuilder(context, DownloadDatabase.class, "downloads").build();
        // Asking for the writable database makes Room open the file and create its schema, so the
        // table check passes only after that.
        assertTrue(hasTable(downloads.getOpenHelper().getWritableDatabase(), "download_table"));
        ContinueWatchingDatabase watching = ContinueWatchingDatabase.getInstance(context);
        assertTrue(hasTable(watching.getOpenHelper().getWritableDatabase(), "continue_watching"));
    }

    @Test
    public void continueWatchingSavesReplacesListsAndDeletes() throws Exception {
        ContinueWatchingDao dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ContinueWatchingDatabase.class, "cw")
                .build().continueWatchingDao();
        offMain(() -> {
            dao.insert(new WatchHistoryEntry("7", "A", "img", 0.1f, 100L, "url", "mp4", "movie"));
            // Same id as the insert above. The size-2 wait and the 500 and 0.5 checks below hold
            // only if this row replaced the first one instead of adding a third.
            dao.insert(new WatchHistoryEntry("7", "A", "img", 0.5f, 500L, "url", "mp4", "movie"));
            // Null image and url fields are inserted on purpose, so those columns must accept
            // null.
            dao.insert(new WatchHistoryEntry("8", "B", null, 0f, 0L, null, "mp4", "tvseries"));
            return null;
        });
        // A one-element array lets the observer lambda store the latest list, since a local
        // variable it captures must be effectively final.
        List<WatchHistoryEntry>[] seen = new List[1];
        dao.getAll().observeForever(list -> seen[0] = list);
        BackendTest.waitFor(() -> seen[0] != null && seen[0].size() == 2);
        // The asserts rely on id 7 coming back at index 0 and id 8 at index 1.
        WatchHistoryEntry first = seen[0].get(0);
        assertEquals(500L, first.getPosition());
        assertEquals(0.5f, first.getProgress(), 0f);
        assertEquals("tvseries", seen[0].get(1).getVideoType());

        offMain(() -> {
            // Only the id and a few text fields match the stored row; progress, position and url
            // differ. The check below shows the row still goes, leaving only id 8.
            dao.delete(new WatchHistoryEntry("7", "A", "img", 0f, 0L, "", "mp4", "movie"));
            return null;
        });
        BackendTest.waitFor(() -> seen[0].size() == 1);
        assertEquals("8", seen[0].get(0).getId());
    }
}
