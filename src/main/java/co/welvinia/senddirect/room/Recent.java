package co.welvinia.senddirect.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A number used for sending, with its dialling prefix, and the time it was last used.
 */
@Entity
public class Recent {
    /**
     * Left at 0 on a new entry, so Room assigns the id on insert; updateRecent finds its row by
     * this id.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    String recentContact;
    String dateTime;

    public String getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(String recentContact) {
        this.recentContact = recentContact;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "Recent{id=" + id + ", recentContact='" + recentContact + "', dateTime='" + dateTime + "'}";
    }
}
