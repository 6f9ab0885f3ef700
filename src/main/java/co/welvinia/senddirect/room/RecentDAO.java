package co.welvinia.senddirect.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface RecentDAO {
    @Insert
    void insertAll(Recent... recents);

    /**
     * No ORDER BY, so rows come in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM Recent")
    List<Recent> getRecents();

    /**
     * Writes the entry back over the row with its id.
     */
    @Update
    void updateRecent(Recent recent);

    @Query("DELETE FROM Recent")
    void clearRecent();
}
