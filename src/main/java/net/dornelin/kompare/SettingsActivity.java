package net.dornelin.kompare;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings of all widgets, kept in the default SharedPreferences under the keys of
 * WidgetConstants: currency, left-handed key pad and colours, and the way to the news. Leaving
 * the screen redraws the widget that opened it.
 */
public class SettingsActivity extends PreferenceActivity implements WidgetConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        // Both files fill one screen, with the general entries first.
        addPreferencesFromResource(R.xml.pref_customization);
    }

    @Override
    protected void onPause() {
        // Any pause counts as leaving, so opening the news screen redraws the widget too.
        super.onPause();

        // the provider redraws the widget on any action
        Intent update = new Intent(this, MainAppWidgetProvider.class);
        update.setAction(ACTION_UPDATE_SETTINGS);
        // If the opening intent has no id, INVALID_APPWIDGET_ID is sent.
        update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        sendBroadcast(update);
    }
}
