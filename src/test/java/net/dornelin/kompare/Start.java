/*
 * A run is steered by two system properties: taps, a comma-separated list of R.id field names, and
 * feed, a file path. Each name is looked up by reflection on R.id and clicked through Home, then
 * the widget is printed. When that click started SettingsActivity, the started intent builds the
 * screen so that leaving it redraws this widget, and the widget is printed once more after
 * leaving. News is printed only while a settings screen is open, since the news entry is reached
 * from it.
 */
package net.dornelin.kompare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: runs the app in its host, Robolectric, doing the home screen's part. Places the
 * widget, performs the taps that -Dtaps names by their R.id names, and prints what the widget
 * shows after each. A tap that opens the settings screen prints its entries; with -Dfeed=FILE
 * the stand-in in stubs/ serves that file, and the settings screen's news entry opens the news
 * screen, whose list is printed. Named so that surefire's default pattern does not take it for
 * a test; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        Home home = new Home(context);
        printWidget(home);

        // With no taps property, the split gives one empty name, which is skipped, so only the
        // placed widget is printed.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("tap " + name);
            // A name that is no field of R.id throws NoSuchFieldException and ends the run.
            home.tap(R.id.class.getField(name.trim()).getInt(null));
            printWidget(home);

            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // looked at once; a null or any other activity is passed over.
            Intent started = shadowOf(context).getNextStartedActivity();
            if (started != null && SettingsActivity.class.getName().equals(started.getComponent().getClassName())) {
                ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
                printSettings(settings.get());
                if (System.getProperty("feed") != null) {
                    printNews(settings.get());
                }
                System.out.println("leave settings");
                // Pause sends the redraw broadcast and the idle delivers it before the widget is
                // printed.
                settings.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
                printWidget(home);
            }
        }
    }

    private static void printWidget(Home home) {
        // One row each for prices, amounts and results: the mark, then columns A and B, each
        // padded to ten characters.
        System.out.printf("  %-10s | %-10s | %-10s%n", home.shown(R.id.price_mark), home.shown(R.id.price_a), home.shown(R.id.price_b));
        System.out.printf("  %-10s | %-10s | %-10s%n", home.shown(R.id.amount_mark), home.shown(R.id.amount_a), home.shown(R.id.amount_b));
        System.out.printf("  %-10s | %-10s | %-10s%n", home.shown(R.id.result_mark), home.shown(R.id.result_a), home.shown(R.id.result_b));
        System.out.printf("  [%s] [%s]%n", home.shown(R.id.button_next), home.shown(R.id.button_settings));
    }

    private static void printSettings(SettingsActivity settings) {
        System.out.println("settings screen:");
        ListAdapter entries = settings.getPreferenceScreen().getRootAdapter();
        for (int position = 0; position < entries.getCount(); position++) {
            Preference entry = (Preference) entries.getItem(position);
            // Check boxes print [x] or [ ]; other entries print only title and summary.
            String checked = entry instanceof CheckBoxPreference ? (((CheckBoxPreference) entry).isChecked() ? " [x]" : " [ ]") : "";
            System.out.println("  " + entry.getTitle() + checked + ": " + entry.getSummary());
        }
    }

    private void printNews(SettingsActivity settings) throws Exception {
        // Same local proxy setup as in NewsActivityTest: port 0 picks a free port, and the
        // AsyncTask runs on the calling thread so the list is filled after the idle.
        HttpServer server = FeedServer.start(Paths.get(System.getProperty("feed")), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            SettingsActivityTest.tapEntry(settings, R.string.news);
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class, shadowOf(context).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("news screen:");
            ListView list = news.getListView();
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                android.view.View row = list.getAdapter().getView(position, null, list);
                System.out.println("  " + ((TextView) row.findViewById(R.id.txtTitle)).getText()
                  + " (" + ((TextView) row.findViewById(R.id.txtDate)).getText() + ")");
                System.out.println("    " + ((TextView) row.findViewById(R.id.txtDescription)).getText());
            }
        } finally {
            // Stopped even when opening the news fails, so the port is freed.
            server.stop(0);
        }
    }
}
