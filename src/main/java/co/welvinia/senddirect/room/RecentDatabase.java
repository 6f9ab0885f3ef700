package co.welvinia.senddirect.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database of the recent numbers; queries are refused on the main thread.
 */
@Database(entities = {Recent.class}, version = 1, exportSchema = false)
public abstract class RecentDatabase extends RoomDatabase {
    // Kept for the whole process; tests empty its tables instead of building it again.
    private static RecentDatabase instance;

    public abstract RecentDAO recentDAO();

    /**
     * Builds the database on the first call and hands back the same instance after.
     */
    public static synchronized RecentDatabase getAppDatabase(Context context) {
        if (instance == null) {
            // The application context keeps this static instance from holding an activity alive.
            instance = Room.databaseBuilder(context.getApplicationContext(), RecentDatabase.class, "recent-database")
                    .build();
        }
        return instance;
    }
}
