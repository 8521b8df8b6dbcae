/*
 * Shows a list of news items loaded from an RSS feed whose address comes from a string resource,
 * and opens an item's link when it is tapped. onCreate binds an adapter to an empty list and
 * starts a background task. The task shows a progress dialog, fetches and SAX-parses the feed into
 * its own list off the main thread, then copies the items into the adapter's list and refreshes it
 * on the UI thread. Destroying the screen cancels the task and closes the dialog. The home button
 * navigates up to the parent screen, rebuilding the back stack when needed.
 */
package net.dornelin.kompare;

import android.annotation.TargetApi;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.dornelin.kompare.news.RssItem;
import net.dornelin.kompare.news.RssParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class NewsActivity extends ListActivity {

    public static final String TAG = NewsActivity.class.getSimpleName();
    /**
     * The list is shared with the adapter, so list positions in click handling match the rows
     * shown.
     */
    private ArrayList<RssItem> itemlist = null;
    private RetrieveRssFeeds retrieveTask = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);

        enableUpNavigation();

        View emptyView = findViewById(R.id.empty);
        // The empty view stays visible until the loaded items are added.
        getListView().setEmptyView(emptyView);

        // The adapter wraps this same list, which onPostExecute fills on the UI thread before
        // notifyDataSetChanged.
        itemlist = new ArrayList<RssItem>();
        RssListAdaptor rssListAdaptor = new RssListAdaptor(this, R.layout.news_item, itemlist);
        setListAdapter(rssListAdaptor);

        // load the news feed
        retrieveTask = new RetrieveRssFeeds();
        retrieveTask.execute();
    }

    @Override
    protected void onDestroy() {
        // a load still running ends with this screen, and so does its progress dialog
        retrieveTask.cancel(true);
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog is
        // dismissed here or it would remain.
        retrieveTask.progress.dismiss();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableUpNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);

        // The position indexes the same list the adapter shows, so it gives the tapped item.
        RssItem data = itemlist.get(position);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.link));
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:

                Intent upIntent = NavUtils.getParentActivityIntent(this);

                // When this screen runs in another app's task, a new task is built with the parent
                // stack. Otherwise the existing parent is brought back.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                      .addNextIntentWithParentStack(upIntent)
                      .startActivities();
                } else {
                    NavUtils.navigateUpTo(this, upIntent);
                }

                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    private class RssListAdaptor extends ArrayAdapter<RssItem> {

        public RssListAdaptor(Context context, int textviewid, List<RssItem> objects) {
            super(context, textviewid, objects);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RssItem data = getItem(position);

            ViewHolder holder;
            View view = convertView;

            // Recycled rows keep their TextViews in the tag, so findViewById runs only once per
            // inflated row.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = vi.inflate(R.layout.news_item, getListView(), false);

                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.txtTitle);
                holder.date = (TextView) view.findViewById(R.id.txtDate);
                holder.desc = (TextView) view.findViewById(R.id.txtDescription);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (data != null) {
                holder.title.setText(data.title);
                holder.date.setText(data.date);
                // The description is rendered as HTML markup instead of shown as raw text.
                holder.desc.setText(Html.fromHtml(data.description));
            }

            return view;
        }

        private class ViewHolder {

            public TextView title;
            public TextView date;
            public TextView desc;
        }

    }

    private class RetrieveRssFeeds extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progress = null;
        /**
         * Parsing fills this list on the background thread, keeping the adapter's list untouched
         * until onPostExecute.
         */
        private ArrayList<RssItem> loaded = new ArrayList<RssItem>();


        private void retrieveRssFeed(String urlToRssFeed, ArrayList<RssItem> list) {
            try {
                Log.d(TAG, "retrieving rss feed");

                URL url = new URL(urlToRssFeed);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlreader = parser.getXMLReader();
                try {
                    // External entity loading is switched off where the parser supports it. A
                    // parser that rejects the features still parses the feed.
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException e) {
                    // parser does not support switching these features
                }
                RssParser theRssHandler = new RssParser(list);

                xmlreader.setContentHandler(theRssHandler);
                InputStream stream = url.openStream();
                try {
                    // The stream is closed even when parsing throws.
                    xmlreader.parse(new InputSource(stream));
                } finally {
                    stream.close();
                }

            } catch (Exception e) {
                // Any failure is only logged, and items parsed before it stay in the list and are
                // still shown.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the UI thread before loading and dismissed in
            // onPostExecute, unless the screen is destroyed first.
            progress = ProgressDialog.show(NewsActivity.this, null, getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread because it opens a network stream; it fills this task's
            // own list, which onPostExecute hands to the adapter's.
            retrieveRssFeed(getString(R.string.feedurl), loaded);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so changing the adapter's list and notifying it here is
            // ordered with drawing.
            itemlist.addAll(loaded);
            ((ArrayAdapter<RssItem>) getListAdapter()).notifyDataSetChanged();
            progress.dismiss();
        }

    }

}
