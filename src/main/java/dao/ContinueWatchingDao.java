/*
 * Declares the continue-watching store: write one entry, remove one, and observe the whole list as
 * LiveData.
 */
package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import history.WatchHistoryEntry;

public interface ContinueWatchingDao {

    void insert(WatchHistoryEntry entry);

    void delete(WatchHistoryEntry entry);

    LiveData<List<WatchHistoryEntry>> getAll();
}
