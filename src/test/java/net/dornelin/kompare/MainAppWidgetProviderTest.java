/*
 * Each test drives the widget only through Home. Home places the widget, clicks its views and
 * idles the main looper after every click, so each broadcast is handled and the widget redrawn
 * before the asserts read it. placeWidget gives every test a fresh widget. State is read back from
 * text, text colour and the level of the two highlight images: level 0 marks a row that is not
 * current, 1 the A column and 2 the B column.
 */
package net.dornelin.kompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The widget's jobs, placed and tapped as a home screen does: each tap's broadcast reaches the
 * manifest's receiver, which redraws the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppWidgetProviderTest {

    /**
     * The application that Robolectric builds for each test; its default SharedPreferences are the
     * ones the stored-settings test writes.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private Home home;

    @Before
    public void placeWidget() {
        home = new Home(context);
    }

    private int textColor(int viewId) {
        return ((TextView) home.view(viewId)).getCurrentTextColor();
    }

    private int level(int viewId) {
        return ((ImageView) home.view(viewId)).getDrawable().getLevel();
    }

    @Test
    public void placingShowsPriceACurrentWithDollarUnitAndReadableText() {
        // With no settings stored, the widget is expected to start with price A current, dollars
        // and grams, black field text and white marks.
        assertEquals(1, level(R.id.price_highlight));
        assertEquals(0, level(R.id.amount_highlight));
        assertEquals("$", home.shown(R.id.price_mark));
        assertEquals("g", home.shown(R.id.amount_mark));
        assertEquals("$ / 100 g", home.shown(R.id.result_mark));
        assertEquals("Next", home.shown(R.id.button_next));
        assertEquals(Color.BLACK, textColor(R.id.price_a));
        assertEquals(Color.WHITE, textColor(R.id.price_mark));
    }

    @Test
    public void digitsAndDecimalPointAppendToCurrentField() {
        home.tap(R.id.button_2, R.id.button_komma, R.id.button_5);
        assertEquals("2.5", home.shown(R.id.price_a));
    }

    @Test
    public void nextCyclesThroughFieldsEmptyingEach() {
        // The order is price A, amount A, price B, amount B, then back to price A. Each step
        // empties the field it enters, so the 3 typed first is gone when price A comes round
        // again.
        home.tap(R.id.button_3, R.id.button_next);
        assertEquals(1, level(R.id.amount_highlight));
        assertEquals(0, level(R.id.price_highlight));
        home.tap(R.id.button_next);
        assertEquals(2, level(R.id.price_highlight));
        home.tap(R.id.button_next);
        assertEquals(2, level(R.id.amount_highlight));
        home.tap(R.id.button_next);
        assertEquals(1, level(R.id.price_highlight));
        assertEquals("", home.shown(R.id.price_a));
    }

    @Test
    public void tappingFieldMakesItCurrentAndEmptiesIt() {
        // A tap on a field moves the highlight there at once; the 12 typed into price A is dropped
        // when price A is tapped again.
        home.tap(R.id.button_1, R.id.button_2, R.id.amount_b);
        assertEquals(2, level(R.id.amount_highlight));
        assertEquals(0, level(R.id.price_highlight));
        home.tap(R.id.price_a);
        assertEquals(1, level(R.id.price_highlight));
        assertEquals("", home.shown(R.id.price_a));
    }

    @Test
    public void amountMarkCyclesUnitsAndResults() {
        // A price of 10 for 2 g gives 10 / 2 × 100 = 500.00 dollars per 100 g. Switching to pieces
        // gives 10 / 2 = 5.00 per piece. Four taps go round pc, kg, oz and back to g.
        home.tap(R.id.button_1, R.id.button_0, R.id.button_next, R.id.button_2);
        assertEquals("500.00", home.shown(R.id.result_a));
        home.tap(R.id.amount_mark);
        assertEquals("pc", home.shown(R.id.amount_mark));
        assertEquals("$ / piece", home.shown(R.id.result_mark));
        assertEquals("5.00", home.shown(R.id.result_a));
        home.tap(R.id.amount_mark);
        assertEquals("kg", home.shown(R.id.amount_mark));
        home.tap(R.id.amount_mark);
        assertEquals("oz", home.shown(R.id.amount_mark));
        home.tap(R.id.amount_mark);
        assertEquals("g", home.shown(R.id.amount_mark));
        assertEquals("$ / 100 g", home.shown(R.id.result_mark));
    }

    @Test
    public void resultsArePricePerUnitAndNextReadsRepeatOnLastField() {
        // Price A 2.5 for 500 g gives 2.5 / 500 × 100 = 0.50; price B 3 for 1000 g gives 0.30. The
        // button reads Again only once amount B, the last field, is current.
        home.tap(R.id.button_2, R.id.button_komma, R.id.button_5, R.id.button_next);
        home.tap(R.id.button_5, R.id.button_0, R.id.button_0, R.id.button_next);
        assertEquals("0.50", home.shown(R.id.result_a));
        assertEquals("Next", home.shown(R.id.button_next));
        home.tap(R.id.button_3, R.id.button_next, R.id.button_1, R.id.button_0, R.id.button_0, R.id.button_0);
        assertEquals("0.30", home.shown(R.id.result_b));
        assertEquals("Again", home.shown(R.id.button_next));
    }

    @Test
    public void zeroAmountGivesNoResultAndMalformedEntryWarns() {
        // An amount of 0 leaves the result empty without a warning. Entering "1..2" into price A
        // raises a toast naming the field and leaves the result empty.
        home.tap(R.id.button_4, R.id.button_next, R.id.button_0);
        assertEquals("", home.shown(R.id.result_a));
        assertNull(ShadowToast.getLatestToast());

        home.tap(R.id.price_a, R.id.button_1, R.id.button_komma, R.id.button_komma, R.id.button_2);
        assertEquals("Field 1 is not properly formatted.", ShadowToast.getTextOfLatestToast());
        assertEquals("", home.shown(R.id.result_a));
    }

    @Test
    public void storedSettingsAreDrawnAtNextRedrawWithTheFieldsEntered() {
        home.tap(R.id.button_5, R.id.button_next);
        // Written straight to the preferences, with no broadcast from the settings screen, so
        // nothing changes until the next tap redraws the widget.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putString(WidgetConstants.PKY_CURRENCY, "EUR")
          .putBoolean(WidgetConstants.PKY_LEFT_HANDED, true)
          .putInt(WidgetConstants.PKY_COLOR_TEXT, 0xFF00AA00)
          .putInt(WidgetConstants.PKY_COLOR_TEXT_ACCENT, 0xFF111111)
          .commit();
        // The earlier Next made amount A current, so this 1 lands there while the 5 stays in price
        // A.
        home.tap(R.id.button_1);
        assertEquals("€", home.shown(R.id.price_mark));
        // With the left-handed pad, the pad is the first child of the widget's root view.
        assertEquals(R.id.pad, ((ViewGroup) home.widgets.getViewFor(home.widgetId)).getChildAt(0).getId());
        assertEquals(0xFF00AA00, textColor(R.id.price_a));
        assertEquals(0xFF111111, textColor(R.id.result_mark));
        assertEquals("5", home.shown(R.id.price_a));
        assertEquals("1", home.shown(R.id.amount_a));

        // For the code XXX, the test expects the general currency sign.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putString(WidgetConstants.PKY_CURRENCY, "XXX").commit();
        home.tap(R.id.button_1);
        assertEquals("¤", home.shown(R.id.price_mark));
    }
}
