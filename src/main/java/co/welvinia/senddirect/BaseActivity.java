/*
 * Lets the user enter a phone number and an optional message, opens a WhatsApp send link for it
 * through a chooser, and keeps a list of recently used numbers in a local database. Every database
 * step runs through the inner AsyncTask, which takes an integer action: 0 inserts the current
 * number, 1 loads the list, 2 restamps a tapped entry and 3 clears all entries. A load lands in
 * onPostExecute on the main thread, which swaps in a fresh RecentAdapter over the new list. Row
 * taps come back through onRecentNumberClick, and the tapped index reaches the next task through
 * positionClicked.
 */
package co.welvinia.senddirect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.welvinia.senddirect.adapter.RecentAdapter;
import co.welvinia.senddirect.room.Recent;
import co.welvinia.senddirect.room.RecentDatabase;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own RecentClickListener, so each adapter it builds reports row taps back to this
 * activity.
 */
public class BaseActivity extends AppCompatActivity implements RecentAdapter.RecentClickListener {
    @BindView(R.id.message)
    EditText message;

    @BindView(R.id.contact_number)
    EditText contact;

    @BindView(R.id.country_code)
    Spinner countryCode;

    @BindView(R.id.recent_button)
    Button recentButton;

    @BindView(R.id.recent_label)
    TextView recentLabel;

    @BindView(R.id.recent_clear)
    TextView clearRecent;

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    @BindView(R.id.rv_recent_list)
    RecyclerView recentRecycler;

    /**
     * Index of the recent entry last tapped, until the next task takes it; NO_POSITION means none,
     * and the update task (action 2) skips its write in that state.
     */
    int positionClicked = RecyclerView.NO_POSITION;
    /**
     * Dialing prefix put before every number that is sent or stored; it starts as +91 and is
     * replaced whenever the country picker changes.
     */
    String codeInt = "+91";
    /**
     * Rows from the last load; each fetch replaces the whole list, and row taps and new tasks read
     * it by index.
     */
    List<Recent> rvRecentData = new ArrayList<>();
    RecentAdapter recentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recentRecycler.setLayoutManager(linearLayoutManager);
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // Builds the prefix from the picked country's phone code, so a code of 44 gives
                // +44.
                codeInt = "+" + selectedCountry.getPhoneCode();
            }
        });
        initInMob();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes back to the front, such as on return from
        // the chooser.
        refreshRecent();
    }


    @OnClick({R.id.send_button, R.id.recent_button, R.id.recent_clear})
    public void buttonClicks(View view) {
        if (view.getId() == R.id.send_button) {
            contact.setError(null);
            // Counts the raw, untrimmed text, so six or more characters go ahead, while 12345 gets
            // the error and the focus instead.
            if (contact.getText().toString().length() > 5) {
                onClickWhatsAppAPI();
            } else {
                contact.setError("Enter Number");
                contact.requestFocus();
            }
        }
        if (view.getId() == R.id.recent_button) {
            // The button's own label holds the show/hide state: when it reads the show text the
            // list opens, otherwise the list is hidden.
            if (recentButton.getText().toString().equalsIgnoreCase(getString(R.string.show_recent))) {
                recentButton.setText(R.string.hide_recent);
                recentRecycler.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                // The clear link appears only when there are rows to clear; an empty list shows
                // just the no-recent label.
                if (rvRecentData.isEmpty()) {
                    recentLabel.setText(R.string.no_recent);
                } else {
                    recentLabel.setText(R.string.recent);
                    clearRecent.setVisibility(View.VISIBLE);
                }
            } else {
                recentButton.setText(getString(R.string.show_recent));
                recentRecycler.setVisibility(View.GONE);
                recentLabel.setVisibility(View.GONE);
                clearRecent.setVisibility(View.GONE);
            }

        }
        if (view.getId() == R.id.recent_clear) {

            // AsyncTask.execute runs tasks one after another in queue order, so this clear
            // finishes before the fetch queued next, which then loads an empty list.
            new databaseOperation(RecentDatabase.getAppDatabase(this)).execute(3);
            refreshRecent();
            recentButton.setText(getString(R.string.show_recent));
            recentRecycler.setVisibility(View.GONE);
            recentLabel.setVisibility(View.GONE);
            clearRecent.setVisibility(View.GONE);
        }
    }

    public void onClickWhatsAppAPI() {
        PackageManager packageManager = getPackageManager();
        try {
            // Throws when the WhatsApp package isn't installed, and in that case the method stops
            // here with a toast and nothing is opened or stored.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            return;
        }

        String contactId = contact.getText().toString().trim();
        // The phone parameter is the prefix followed by the trimmed number, so +44 and 1234567
        // give phone=+441234567.
        String url = "https://api.whatsapp.com/send?phone=" + codeInt + contactId;

        if (message.getText().length() > 0) {
            // The message is trimmed and percent-encoded so that spaces and symbols survive in the
            // query; an empty box adds no text parameter.
            url = url + "&text=" + Uri.encode(message.getText().toString().trim());
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(Intent.createChooser(intent, "Send Message : "));
        // Queues the insert before the fetch; the insert task takes the prefix and the number as
        // they are now, and the fetch that follows it sees the new row.
        addRecentContact(0);
        refreshRecent();
    }

    private void refreshRecent() {
        new databaseOperation(RecentDatabase.getAppDatabase(this)).execute(1);
    }

    private void addRecentContact(int action) {
        new databaseOperation(RecentDatabase.getAppDatabase(this)).execute(action);
    }

    @Override
    public void onRecentNumberClick(int position) {

        // Set before the task is built so that the task's field initializer captures this row; the
        // task's constructor then resets it.
        positionClicked = position;
        // Stored contacts already carry their prefix, so codeInt is not added here.
        String url = "https://api.whatsapp.com/send?phone=" + rvRecentData.get(position).getRecentContact().trim();
        Log.e("TAG", "onRecentNumberClick: " + rvRecentData.get(position).toString());
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(Intent.createChooser(intent, "Send Message : "));
        addRecentContact(2);
        refreshRecent();
    }

    /**
     * Starts the ad SDK and loads an ad into the layout's banner view.
     */
    private void initInMob() {
        // initialize the InMobi SDK
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
        // set log level
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiBanner mAdview = findViewById(R.id.banner);

        mAdview.load(this);

    }

    /**
     * Background worker for every database action. As an inner class it reads the activity's
     * fields both when it is built on the main thread and in onPostExecute. Each instance runs one
     * action.
     */
    @SuppressLint("StaticFieldLeak")
    private class databaseOperation extends AsyncTask<Integer, Void, List<Recent>> {
        private final RecentDatabase mDb;
        // Taken on the main thread when the task is queued, so later edits and taps don't change
        // what the background run writes.
        private final String recentContact = codeInt + contact.getText().toString();
        /**
         * Java runs field initializers before the constructor body, so this reads positionClicked
         * before the constructor clears it; an entry is captured only when a row was just tapped.
         */
        private final Recent recentClicked = positionClicked == RecyclerView.NO_POSITION ? null : rvRecentData.get(positionClicked);

        databaseOperation(RecentDatabase mDb) {
            this.mDb = mDb;
            // Clearing it here keeps any later task, such as the fetch queued right after an
            // update, from capturing the same row again.
            positionClicked = RecyclerView.NO_POSITION;
        }

        @Override
        protected List<Recent> doInBackground(Integer... actions) {

            // Action 0 stores the captured number with the current time, written in the default
            // locale's date-time style that the adapter later parses back.
            if (actions[0] == 0) {
                Recent recent = new Recent();
                recent.setRecentContact(recentContact);
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                String serializeDate = dateFormat.format(new Date());
                recent.setDateTime(serializeDate);
                mDb.recentDAO().insertAll(recent);
                Log.e("TAG", "doInBackground: " + recent.toString());
                return null;
            } else if (actions[0] == 1) {
                // Action 1 is the only branch that returns a list, so only fetches reach the list
                // swap in onPostExecute.
                return mDb.recentDAO().getRecents();
            } else if (actions[0] == 2) {
                // No row was tapped when this task was built, so there is nothing to restamp.
                if (recentClicked == null) {
                    return null;
                }
                DateFormat dateFormat = DateFormat.getDateTimeInstance();
                String serializeDate = dateFormat.format(new Date());

                // Changes the captured object in place and writes it back, so only its timestamp
                // changes.
                recentClicked.setDateTime(serializeDate);
                mDb.recentDAO().updateRecent(recentClicked);

                Log.e("TAG", "doInBackground: " + recentClicked.toString());
                return null;
            } else if (actions[0] == 3) {
                // Action 3 deletes every row; any action value not handled above does nothing and
                // returns null.
                mDb.recentDAO().clearRecent();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Recent> recents) {
            super.onPostExecute(recents);
            // A null result means an insert, update or clear ran, so the current list and adapter
            // stay as they are.
            if (recents != null) {
                rvRecentData.clear();
                // Points the field at the fetched list and builds a new adapter over it, since an
                // adapter reads straight from the list it was given.
                rvRecentData = recents;
                recentAdapter = new RecentAdapter(rvRecentData, BaseActivity.this, BaseActivity.this);
                recentRecycler.setAdapter(recentAdapter);
                recentAdapter.notifyDataSetChanged();
                Log.e("TAG", "onPostExecute: " + recents.size());
            }
            recentAdapter.notifyDataSetChanged();
        }
    }
}
