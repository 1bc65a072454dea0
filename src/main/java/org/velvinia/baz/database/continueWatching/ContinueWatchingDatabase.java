/*
 * Lazily builds a single shared Room database and hands out its continue-watching DAO; the
 * synchronized getInstance keeps concurrent first calls from building two instances.
 */
package org.velvinia.baz.database.continueWatching;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.ContinueWatchingDao;

public abstract class ContinueWatchingDatabase extends RoomDatabase {

    private static ContinueWatchingDatabase INSTANCE;


    public abstract ContinueWatchingDao continueWatchingDao();

    public static synchronized ContinueWatchingDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // On a version change without a matching migration, Room drops and recreates the
            // tables, losing saved rows.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
        ContinueWatchingDatabase.class, "Content_Watching_DB").fallbackToDestructiveMigration().build();
        }
        return INSTANCE;
    }

}
