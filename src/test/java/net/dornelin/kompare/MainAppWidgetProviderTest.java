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

    private final Application context = RuntimeEnvironment.getApplication();
    private Home home;

    @Before
    public void placeWidget() {
        home = new Home(context);
    }

    private void tap(int... viewIds) {
        home.tap(viewIds);
    }

    private TextView text(int viewId) {
        return (TextView) home.view(viewId);
    }

    private String shown(int viewId) {
        return home.shown(viewId);
    }

    private int level(int viewId) {
        return ((ImageView) home.view(viewId)).getDrawable().getLevel();
    }

    @Test
    public void placingShowsPriceACurrentWithDollarUnitAndReadableText() {
        assertEquals(1, level(R.id.price_highlight));
        assertEquals(0, level(R.id.amount_highlight));
        assertEquals("$", shown(R.id.price_mark));
        assertEquals("g", shown(R.id.amount_mark));
        assertEquals("$ / 100 g", shown(R.id.result_mark));
        assertEquals("Next", shown(R.id.button_next));
        assertEquals(Color.BLACK, text(R.id.price_a).getCurrentTextColor());
        assertEquals(Color.WHITE, text(R.id.price_mark).getCurrentTextColor());
    }

    @Test
    public void digitsAndDecimalPointAppendToCurrentField() {
        tap(R.id.button_2, R.id.button_komma, R.id.button_5);
        assertEquals("2.5", shown(R.id.price_a));
    }

    @Test
    public void nextCyclesThroughFieldsEmptyingEach() {
        tap(R.id.button_3, R.id.button_next);
        assertEquals(1, level(R.id.amount_highlight));
        assertEquals(0, level(R.id.price_highlight));
        tap(R.id.button_next);
        assertEquals(2, level(R.id.price_highlight));
        tap(R.id.button_next);
        assertEquals(2, level(R.id.amount_highlight));
        tap(R.id.button_next);
        assertEquals(1, level(R.id.price_highlight));
        assertEquals("", shown(R.id.price_a));
    }

    @Test
    public void tappingFieldMakesItCurrentAndEmptiesIt() {
        tap(R.id.button_1, R.id.button_2, R.id.amount_b);
        assertEquals(2, level(R.id.amount_highlight));
        assertEquals(0, level(R.id.price_highlight));
        tap(R.id.price_a);
        assertEquals(1, level(R.id.price_highlight));
        assertEquals("", shown(R.id.price_a));
    }

    @Test
    public void amountMarkCyclesUnitsAndResults() {
        tap(R.id.button_1, R.id.button_0, R.id.button_next, R.id.button_2);
        assertEquals("500.00", shown(R.id.result_a));
        tap(R.id.amount_mark);
        assertEquals("pc", shown(R.id.amount_mark));
        assertEquals("$ / piece", shown(R.id.result_mark));
        assertEquals("5.00", shown(R.id.result_a));
        tap(R.id.amount_mark);
        assertEquals("kg", shown(R.id.amount_mark));
        tap(R.id.amount_mark);
        assertEquals("oz", shown(R.id.amount_mark));
        tap(R.id.amount_mark);
        assertEquals("g", shown(R.id.amount_mark));
        assertEquals("$ / 100 g", shown(R.id.result_mark));
    }

    @Test
    public void resultsArePricePerUnitAndNextReadsRepeatOnLastField() {
        tap(R.id.button_2, R.id.button_komma, R.id.button_5, R.id.button_next);
        tap(R.id.button_5, R.id.button_0, R.id.button_0, R.id.button_next);
        assertEquals("0.50", shown(R.id.result_a));
        assertEquals("Next", shown(R.id.button_next));
        tap(R.id.button_3, R.id.button_next, R.id.button_1, R.id.button_0, R.id.button_0, R.id.button_0);
        assertEquals("0.30", shown(R.id.result_b));
        assertEquals("Again", shown(R.id.button_next));
    }

    @Test
    public void zeroAmountGivesNoResultAndMalformedEntryWarns() {
        tap(R.id.button_4, R.id.button_next, R.id.button_0);
        assertEquals("", shown(R.id.result_a));
        assertNull(ShadowToast.getLatestToast());

        tap(R.id.price_a, R.id.button_1, R.id.button_komma, R.id.button_komma, R.id.button_2);
        assertEquals("Field 1 is not properly formatted.", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(R.id.result_a));
    }

    @Test
    public void storedSettingsAreDrawnAtNextRedraw() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putString(WidgetConstants.PKY_CURRENCY, "EUR")
          .putBoolean(WidgetConstants.PKY_LEFT_HANDED, true)
          .putInt(WidgetConstants.PKY_COLOR_TEXT, 0xFF00AA00)
          .putInt(WidgetConstants.PKY_COLOR_TEXT_ACCENT, 0xFF111111)
          .commit();
        tap(R.id.button_1);
        assertEquals("€", shown(R.id.price_mark));
        assertEquals(R.id.pad, ((ViewGroup) home.widgets.getViewFor(home.widgetId)).getChildAt(0).getId());
        assertEquals(0xFF00AA00, text(R.id.price_a).getCurrentTextColor());
        assertEquals(0xFF111111, text(R.id.result_mark).getCurrentTextColor());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putString(WidgetConstants.PKY_CURRENCY, "XXX").commit();
        tap(R.id.button_1);
        assertEquals("¤", shown(R.id.price_mark));
    }
}
