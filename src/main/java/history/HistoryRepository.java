/*
 * An AndroidViewModel over the continue-watching DAO. getAll passes the DAO's LiveData straight
 * through. insert and delete queue their DAO calls on a background executor and return at once.
 */
package history;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dao.ContinueWatchingDao;
import org.velvinia.baz.database.continueWatching.ContinueWatchingDatabase;

/**
 * Continue watching for the screens: the saved entries as LiveData; saving and deleting run off
 * the main thread.
 */
public class HistoryRepository extends AndroidViewModel {

    /**
     * Static and single-threaded, so writes from every instance run one at a time, in the order
     * they were queued.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final ContinueWatchingDao dao;

    public HistoryRepository(Application application) {
        super(application);
        dao = ContinueWatchingDatabase.getInstance(application).continueWatchingDao();
    }

    public LiveData<List<WatchHistoryEntry>> getAll() {
        return dao.getAll();
    }

    public void insert(WatchHistoryEntry entry) {
        executor.execute(() -> dao.insert(entry));
    }

    public void delete(WatchHistoryEntry entry) {
        executor.execute(() -> dao.delete(entry));
    }
}
