/*
 * Robolectric tests that drive BaseActivity only through its views: each test builds the activity,
 * clicks views by id, then reads the activity's package-visible fields and the intents it started.
 * The RecentDatabase singleton is the state shared between tests, so setUp empties it first.
 * Database work is awaited by queueing an empty task on AsyncTask.SERIAL_EXECUTOR and waiting for
 * it, then idling the main looper to run what that work posted back. Tests therefore call settle
 * after any click that reads or writes recents and before asserting on the list.
 */
package co.welvinia.senddirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.welvinia.senddirect.room.Recent;
import co.welvinia.senddirect.room.RecentDatabase;

import com.inmobi.ads.InMobiBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Replaced by each call to start, so it only refers to an activity after start has run.
     */
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // The database instance outlives each test's application, so every test starts it empty.
        inBackground(() -> RecentDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).clearAllTables());
    }

    @Test
    public void startsWithoutTitleBarAndWithBanner() throws Exception {
        start();
        assertNull(activity.getSupportActionBar());
        // The stubbed banner sets the text "Ad" only in its load method, so this checks that the
        // activity loaded the banner.
        assertEquals("Ad", ((InMobiBanner) activity.findViewById(R.id.banner)).getText().toString());
    }

    @Test
    public void sendOpensChatAndListsNumber() throws Exception {
        // Without the com.whatsapp package, Send shows a toast and starts nothing (see the next
        // test), so it is installed before start.
        installWhatsApp();
        start();
        // The prefix is +91 because the stubbed picker starts on India. The message is trimmed at
        // both ends and then percent-encoded: " Hi there & bye " becomes "Hi%20there%20%26%20bye".
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hi%20there%20%26%20bye",
                send("9876543210", " Hi there & bye "));
        click(R.id.recent_button);
        assertEquals("Recent", activity.recentLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.clearRecent.getVisibility());
        // Exactly one row, because setUp emptied the table before this send stored its number.
        assertEquals(1, activity.recentRecycler.getChildCount());
        View row = activity.recentRecycler.getChildAt(0);
        assertEquals("+919876543210", ((TextView) row.findViewById(R.id.recent_contact)).getText().toString());
        // The date is the time of sending, so only its presence is checked.
        assertFalse(((TextView) row.findViewById(R.id.recent_date)).getText().toString().isEmpty());

        // A second click on the same button hides the list, label and clear button again.
        click(R.id.recent_button);
        assertEquals(View.GONE, activity.recentRecycler.getVisibility());
        assertEquals(View.GONE, activity.recentLabel.getVisibility());
        assertEquals(View.GONE, activity.clearRecent.getVisibility());
    }

    @Test
    public void sendRefusesShortNumberAndMissingWhatsApp() throws Exception {
        start();
        // A five-digit number is refused with an error on the number field, and no chooser is
        // started.
        send("98765", "");
        assertEquals("Enter Number", activity.contact.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        send("9876543210", "");
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(R.id.recent_button);
        assertEquals("No Recent", activity.recentLabel.getText().toString());
        assertEquals(View.GONE, activity.clearRecent.getVisibility());
        // A refused send stores nothing, so the list stays empty.
        assertEquals(0, activity.recentRecycler.getChildCount());
    }

    @Test
    public void pickedCountryChangesPrefix() throws Exception {
        installWhatsApp();
        start();
        click(R.id.ccp);
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every entry whose label starts with "United Kingdom " is clicked. The stub's labels are
        // the country name, a space, then "+" and the calling code.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).toString().startsWith("United Kingdom ")) {
                countries.performItemClick(null, i, i);
            }
        }
        // The prefix follows the picked country: +44 replaces the default +91.
        assertEquals("https://api.whatsapp.com/send?phone=+447700900123", send("7700900123", ""));
    }

    @Test
    public void tapOnRecentResendsAndRewritesTime() throws Exception {
        installWhatsApp();
        Recent recent = new Recent();
        recent.setRecentContact("+447700900123");
        recent.setDateTime("Jan 1, 2020, 10:00:00 AM");
        // Inserted before start, so the activity finds this row when it first loads its recents.
        inBackground(() -> RecentDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).recentDAO()
                .insertAll(recent));
        start();
        click(R.id.recent_button);
        // The tap is expected to start the chat directly, without typing a number.
        activity.recentRecycler.getChildAt(0).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+447700900123", chat());
        // The chooser is read before settle, and the rewrite of the row is awaited after it.
        settle();
        // Still one row: the resend overwrites the stored entry instead of adding a second one.
        assertEquals(1, activity.rvRecentData.size());
        assertEquals("+447700900123", activity.rvRecentData.get(0).getRecentContact());
        assertNotEquals("Jan 1, 2020, 10:00:00 AM", activity.rvRecentData.get(0).getDateTime());
    }

    @Test
    public void clearEmptiesAndHidesList() throws Exception {
        installWhatsApp();
        start();
        send("9876543210", "");
        click(R.id.recent_button);
        click(R.id.recent_clear);
        // Checked before settle: the list is hidden at once, and the data is emptied only when the
        // queued work has run.
        assertEquals(View.GONE, activity.recentRecycler.getVisibility());
        settle();
        assertTrue(activity.rvRecentData.isEmpty());
        click(R.id.recent_button);
        assertEquals("No Recent", activity.recentLabel.getText().toString());
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // setup() takes the activity through create, start and resume. settle then lets its first
        // database load finish.
        settle();
    }

    private static void installWhatsApp() {
        // Only the package name is set; registering it in the shadow package manager makes the
        // package count as installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /**
     * Types the number and message, presses Send, waits for the database, and gives the chat
     * address that the chooser was started with (null when none was).
     */
    private String send(String number, String message) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.contact_number)).setText(number);
        ((EditText) activity.findViewById(R.id.message)).setText(message);
        click(R.id.send_button);
        String chat = chat();
        settle();
        return chat;
    }

    private String chat() {
        // Robolectric removes the intent it returns from its queue, so each started activity is
        // read once, and a later call gives the next one or null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        // The activity must start a chooser wrapping a VIEW intent. Its data string is the chat
        // address that the tests compare.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    /**
     * Clicks, then idles the main looper so that ButterKnife takes the next click too.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the queued database tasks, then runs their results on the main looper.
     */
    private static void settle() throws InterruptedException {
        // Because the executor is serial, this empty task runs only after every task queued before
        // it, so once it ends, all earlier database work is done.
        inBackground(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the work behind the activity's own serial task queue and waits for it.
     */
    private static void inBackground(Runnable work) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            work.run();
            done.countDown();
        });
        // If the work does not finish within 10 seconds, the test fails. The same happens if it
        // throws, since countDown is then never reached.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
