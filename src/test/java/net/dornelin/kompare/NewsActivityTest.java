/*
 * Each test writes FEED to a temporary file, serves it through FeedServer and points Java's HTTP
 * proxy settings at that server, so the app's own feed address is answered locally. AsyncTask work
 * runs on the calling thread, so the fetch's result waits on the main looper until it is idled.
 * open builds the activity through create, start and resume, then idles to deliver the loaded
 * list. stopServer clears the proxy settings so they do not reach the next test.
 */
package net.dornelin.kompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;
import host.ShadowActivityClient;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The news screen as Android starts it, with the feed served by the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowActivityClient.class)
public class NewsActivityTest {

    /**
     * Two items follow the channel's own title and link. The first description is escaped markup
     * and the second is CDATA; both are expected to be shown as plain text.
     */
    private static final String FEED = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
      + "<rss version=\"2.0\"><channel><title>Channel</title><link>http://dornelin.net/</link>\n"
      + "<item><title>Units</title><link>http://dornelin.net/units</link>"
      + "<description>&lt;b&gt;Ounces&lt;/b&gt; &amp; pieces</description><pubDate>Mon, 01 Jan 2024 10:00:00 GMT</pubDate></item>\n"
      + "<item><title>Colours</title><link>http://dornelin.net/colours</link>"
      + "<description><![CDATA[Five <i>colours</i>]]></description><pubDate>Tue, 02 Jan 2024 10:00:00 GMT</pubDate></item>\n"
      + "</channel></rss>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void serveFeed() throws Exception {
        Path feed = folder.newFile("feed.xml").toPath();
        Files.write(feed, FEED.getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        server = FeedServer.start(feed, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // the feed is fetched at once, so that its result is on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static NewsActivity open() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Delivers the fetch's result, posted to the main looper, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return news;
    }

    private static String shown(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void listsEachItemOfTheFeed() {
        ListView list = open().getListView();
        // Only the two items count; the channel's title is not a row.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Units", shown(row, R.id.txtTitle));
        assertEquals("Mon, 01 Jan 2024 10:00:00 GMT", shown(row, R.id.txtDate));
        assertEquals("Ounces & pieces", shown(row, R.id.txtDescription));
        assertEquals("Five colours", shown(list.getAdapter().getView(1, null, list), R.id.txtDescription));
    }

    @Test
    public void tappingItemViewsItsLink() {
        NewsActivity news = open();
        // Position 1 is the second item, so its link is expected in the VIEW intent.
        news.getListView().performItemClick(null, 1, 1);
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dornelin.net/colours", view.getDataString());
    }

    @Test
    public void unreachableFeedLeavesEmptyViewShowing() {
        // Stopped before the screen opens, so the fetch finds nothing listening and the empty view
        // must stay up without the screen finishing.
        server.stop(0);
        NewsActivity news = open();
        assertEquals(View.VISIBLE, news.findViewById(R.id.empty).getVisibility());
        assertFalse(news.isFinishing());
    }

    @Test
    public void leavingWhileLoadingClosesTheProgress() {
        // An executor that drops the task, so the load never finishes and the progress dialog is
        // still up when the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(NewsActivity.class).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upReturnsToSettings() {
        NewsActivity news = open();
        // The Up press reaches ShadowActivityClient, which starts the parent that the up intent
        // names.
        shadowOf(news).clickMenuItem(android.R.id.home);
        assertEquals(SettingsActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
    }
}
