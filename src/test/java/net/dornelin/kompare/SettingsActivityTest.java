/*
 * The settings screen is opened the way the widget opens it: the settings button's click starts an
 * intent carrying the widget id, and the activity is built from that intent. That lets the
 * broadcast sent on leaving name this widget. leave runs pause, where SettingsActivity sends the
 * broadcast, and idles the looper so the provider has redrawn the widget before the test reads it.
 */
package net.dornelin.kompare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings screen, opened from the widget and left again, as a person does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private Home home;

    @Before
    public void placeWidget() {
        home = new Home(context);
    }

    private ActivityController<SettingsActivity> openSettings() {
        home.tap(R.id.button_settings);
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(context).getNextStartedActivity()).setup();
    }

    /**
     * taps the entry of the screen with that title
     */
    static void tapEntry(SettingsActivity settings, int titleId) {
        // The root adapter lists the entries in screen order, so an adapter position is the one
        // the list view's click needs.
        ListAdapter entries = settings.getPreferenceScreen().getRootAdapter();
        for (int position = 0; position < entries.getCount(); position++) {
            if (settings.getString(titleId).equals(((Preference) entries.getItem(position)).getTitle())) {
                // The click opens the entry's dialog or flips a check box; idling lets the dialog
                // show before the caller reads it.
                settings.getListView().performItemClick(null, position, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test, rather than tapping nothing, when no entry has that title.
        throw new AssertionError("no entry " + settings.getString(titleId));
    }

    private static void enterColor(String text) {
        // The dialog of the ColorPickerPreference just opened. The positive button makes
        // onDialogClosed parse the text and store the colour.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.hex_val)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void leave(ActivityController<SettingsActivity> settings) {
        settings.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsButtonAndCurrencyMarkOpenSettingsForThatWidget() {
        // The currency mark leads to the same screen and carries the same widget id.
        for (int viewId : new int[] {R.id.button_settings, R.id.price_mark}) {
            home.tap(viewId);
            Intent started = shadowOf(context).getNextStartedActivity();
            assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(home.widgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void chosenCurrencyAndLeftHandedPadShowOnLeaving() {
        ActivityController<SettingsActivity> settings = openSettings();
        tapEntry(settings.get(), R.string.pref_title_currency);
        // The second item of the currency list, expected to show as the euro sign.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tapEntry(settings.get(), R.string.pref_title_left_handed);
        leave(settings);

        assertEquals("€", home.shown(R.id.price_mark));
        assertEquals(R.id.pad, ((ViewGroup) home.widgets.getViewFor(home.widgetId)).getChildAt(0).getId());
    }

    @Test
    public void colorEnteredIsDrawnOnLeavingAndNoColorChangesNothing() {
        ActivityController<SettingsActivity> settings = openSettings();
        tapEntry(settings.get(), R.string.pref_title_text_color);
        enterColor("#00AA00");
        tapEntry(settings.get(), R.string.pref_title_text_color);
        // "#00AA0" has five digits, so parseColor refuses it and the stored green stays.
        // Color.parseColor gives the six-digit form full alpha, hence 0xFF00AA00.
        enterColor("#00AA0");
        leave(settings);

        assertEquals(0xFF00AA00, ((TextView) home.view(R.id.price_a)).getCurrentTextColor());
    }

    @Test
    public void newsEntryOpensNews() {
        tapEntry(openSettings().get(), R.string.news);
        assertEquals(NewsActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }
}
