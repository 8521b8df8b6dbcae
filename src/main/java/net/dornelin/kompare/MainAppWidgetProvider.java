/*
 * Runs a home-screen price comparison widget in which two price and amount pairs are typed on
 * on-screen keys and each pair's price per amount is shown. Every key press arrives as a broadcast
 * to onReceive, which edits a preferences store kept per widget id (field texts, selected field,
 * unit) and then calls updateWidget. updateWidget rebuilds the whole RemoteViews from that store
 * and the app-wide settings (currency, hand layout, colors), runs calculate for the results, and
 * attaches fresh click intents. Because each redraw replaces every view and click target, any
 * state a later redraw needs must first be written to the store.
 */
package net.dornelin.kompare;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance is driven only by the system's broadcasts, so all state between calls lives in
 * SharedPreferences and not in fields.
 */
public class MainAppWidgetProvider extends AppWidgetProvider implements WidgetConstants {
    public static final String TAG = MainAppWidgetProvider.class.getSimpleName();

    /**
     * mapping between button ids and values to append to the current field
     */
    private static final HashMap<Integer, String> buttonValueMap = new HashMap<Integer, String>() {
        {
            // The value is appended to the text of the selected field when the key is pressed, so
            // a field holds a string of digits and dots that is only parsed in calculate.
            put(R.id.button_1, "1");
            put(R.id.button_2, "2");
            put(R.id.button_3, "3");
            put(R.id.button_4, "4");
            put(R.id.button_5, "5");
            put(R.id.button_6, "6");
            put(R.id.button_7, "7");
            put(R.id.button_8, "8");
            put(R.id.button_9, "9");
            put(R.id.button_0, "0");
            put(R.id.button_komma, ".");
        }
    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each new or refreshed widget starts with price A selected and, through selectField, with
        // price A's text cleared.
        for (int appWidgetId : appWidgetIds) {

            // initialize preferences
            SharedPreferences data = context.getApplicationContext().getSharedPreferences(SHARED_PREFS_KEY + appWidgetId, Context.MODE_PRIVATE);

            // select default field
            selectField(R.id.price_a, data);

            updateWidget(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the system's update broadcasts to onUpdate, so the code below only
        // needs to handle this provider's own actions.
        super.onReceive(context, intent);

        String action = intent.getAction();
        // The system's broadcasts carry an id array instead of a single id; super.onReceive has
        // handled those, so no widget is left to redraw here.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        Log.d(TAG, "on receive with action " + action);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return;
        }

        SharedPreferences data = context.getApplicationContext().getSharedPreferences(SHARED_PREFS_KEY + appWidgetId, Context.MODE_PRIVATE);
        // The field view id doubles as the key suffix for that field's text, so this id alone
        // locates the text to edit.
        int currentFieldId = data.getInt(PKY_FIELD_SELECTED, R.id.price_a);

        if (ACTION_APPEND.equals(action)) {
            String extra = intent.getStringExtra(EXTRA_ADD_VALUE);

            String currentFieldText = data.getString(PKY_FIELD + currentFieldId, "");
            // With "12" stored and the "5" key pressed, the field becomes "125". Nothing limits
            // the length or the number of dots here.
            String updatedText = currentFieldText + extra;

            data.edit().putString(PKY_FIELD + currentFieldId, updatedText).commit();
        } else if (ACTION_NEXT_FIELD.equals(action)) {
            int newFieldId;

            // Fields advance in the order price A, amount A, price B, amount B, then wrap back to
            // price A. An unknown stored id moves to amount A.
            switch (currentFieldId) {
                case R.id.price_a:
                    newFieldId = R.id.amount_a;
                    break;
                case R.id.amount_a:
                    newFieldId = R.id.price_b;
                    break;
                case R.id.price_b:
                    newFieldId = R.id.amount_b;
                    break;
                case R.id.amount_b:
                    newFieldId = R.id.price_a;
                    break;
                default:
                    newFieldId = R.id.amount_a;
                    break;
            }

            // selectField also empties the field it moves to, so stepping onto a filled field
            // clears it for fresh input.
            selectField(newFieldId, data);
        } else if (ACTION_CYCLE_UNIT.equals(action)) {
            // Tapping the amount mark cycles to the unit after the stored one, so the unit is kept
            // per widget and not in the global settings.
            Unit newUnit = Unit.fromValue(data.getString(PKY_UNIT, DEFAULT_UNIT)).next();
            data.edit().putString(PKY_UNIT, newUnit.toString()).commit();
        } else if (ACTION_SELECT_FIELD.equals(action)) {
            // The field id travels as a string, because getIntent stores every extra with
            // toString, and is parsed back to a number here.
            final Integer fieldId = Integer.valueOf(intent.getStringExtra(EXTRA_FIELD_ID));

            selectField(fieldId, data);
        }

        // Every handled or unrecognized action with a valid id ends in a full redraw, since the
        // views show only what the store holds.
        updateWidget(context, appWidgetId);
    }

    /**
     * updates the widget
     */
    private void updateWidget(Context context, int appWidgetId) {

        Log.d(TAG, "Update widget with id " + appWidgetId);

        int currentLayout;

        // The app-wide default preferences hold user settings shared by all widgets, while data is
        // private to this widget id.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences data = context.getApplicationContext().getSharedPreferences(SHARED_PREFS_KEY + appWidgetId, Context.MODE_PRIVATE);

        int currentFieldId = data.getInt(PKY_FIELD_SELECTED, R.id.price_a);
        Currency currency = Currency.getInstance(settings.getString(PKY_CURRENCY, DEFAULT_CURRENCY));
        Unit currentUnit = Unit.fromValue(data.getString(PKY_UNIT, DEFAULT_UNIT));
        Boolean isLeftHanded = settings.getBoolean(PKY_LEFT_HANDED, DEFAULT_LEFT_HANDED);

        // The left-handed setting only switches between two layouts. The code below sets the same
        // view ids in either layout.
        if (isLeftHanded) {
            currentLayout = R.layout.widget_4_2_left;
        } else {
            currentLayout = R.layout.widget_4_2;
        }

        // build the views from the chosen layout
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), currentLayout);

        // save current layout
        data.edit().putInt(PKY_CURRENT_LAYOUT, currentLayout).commit();


        // symbol for main currency
        String currencySymbol = getCurrencySymbol(currency);
        remoteViews.setTextViewText(R.id.price_mark, currencySymbol);
        SpannableString content = new SpannableString(context.getString(R.string.currency_cross_scale, currencySymbol, context.getString(currentUnit.resId)));
        // Only the first five characters of the result label are underlined.
        content.setSpan(new UnderlineSpan(), 0, 5, 0);
        remoteViews.setTextViewText(R.id.result_mark, content);


        // set custom colors
        int baseColor = settings.getInt(PKY_COLOR_BASE, context.getResources().getColor(R.color.main));
        // Color settings default to the colors of these resources when the user has stored none.
        int highlightColor = settings.getInt(PKY_COLOR_HIGHLIGHT, context.getResources().getColor(R.color.highlight));
        int textBgColor = settings.getInt(PKY_COLOR_TEXT_BACKGROUND, context.getResources().getColor(android.R.color.white));
        int textColor = settings.getInt(PKY_COLOR_TEXT, context.getResources().getColor(android.R.color.black));
        int textColorAccent = settings.getInt(PKY_COLOR_TEXT_ACCENT, context.getResources().getColor(android.R.color.white));

        // The base color feeds the marks, accents, the result background and the next-button text.
        // The text background and text colors apply only to the input fields and labels.
        remoteViews.setInt(R.id.button_next, "setTextColor", baseColor);
        remoteViews.setInt(R.id.price_mark, "setBackgroundColor", baseColor);
        remoteViews.setInt(R.id.amount_mark, "setBackgroundColor", baseColor);
        remoteViews.setInt(R.id.result_mark, "setBackgroundColor", baseColor);
        remoteViews.setInt(R.id.price_accent, "setColorFilter", baseColor);
        remoteViews.setInt(R.id.amount_accent, "setColorFilter", baseColor);
        remoteViews.setInt(R.id.result_accent, "setColorFilter", baseColor);
        remoteViews.setInt(R.id.price_bg, "setColorFilter", textBgColor);
        remoteViews.setInt(R.id.amount_bg, "setColorFilter", textBgColor);
        remoteViews.setInt(R.id.result_bg, "setColorFilter", baseColor);
        remoteViews.setInt(R.id.price_a, "setTextColor", textColor);
        remoteViews.setInt(R.id.price_b, "setTextColor", textColor);
        remoteViews.setInt(R.id.amount_a, "setTextColor", textColor);
        remoteViews.setInt(R.id.amount_b, "setTextColor", textColor);
        remoteViews.setInt(R.id.amount_mark, "setTextColor", textColorAccent);
        remoteViews.setInt(R.id.price_mark, "setTextColor", textColorAccent);
        remoteViews.setInt(R.id.result_mark, "setTextColor", textColorAccent);
        remoteViews.setInt(R.id.result_a, "setTextColor", textColorAccent);
        remoteViews.setInt(R.id.result_b, "setTextColor", textColorAccent);

        // amount mark depends on previously selected unit
        remoteViews.setTextViewText(R.id.amount_mark, context.getString(currentUnit.resIdSymbol));

        // every field's text, then mark the current active field
        for (int fieldId : new int[] {R.id.price_a, R.id.amount_a, R.id.price_b, R.id.amount_b}) {
            // A field with no stored text shows as empty.
            remoteViews.setTextViewText(fieldId, data.getString(PKY_FIELD + fieldId, ""));
        }
        // The highlight is drawn after the field texts are set and uses the base color for the reset
        // and the highlight color for the chosen field.
        highlightField(remoteViews, currentFieldId, baseColor, highlightColor);

        // calculate update
        calculate(context, remoteViews, data);

        // for every button set some action
        for (Map.Entry<Integer, String> idValue : buttonValueMap.entrySet()) {
            // Each digit and dot key gets its own broadcast carrying the character it appends.
            remoteViews.setOnClickPendingIntent(idValue.getKey(), getIntent(context, appWidgetId, ACTION_APPEND, EXTRA_ADD_VALUE, idValue.getValue()));
        }

        // and the next field button too
        remoteViews.setOnClickPendingIntent(R.id.button_next, getIntent(context, appWidgetId, ACTION_NEXT_FIELD, null, null));

        // for unit and field selections set click intents
        remoteViews.setOnClickPendingIntent(R.id.amount_mark, getIntent(context, appWidgetId, ACTION_CYCLE_UNIT, null, null));
        // Tapping an input field selects it directly, and through selectField this clears its text
        // too.
        remoteViews.setOnClickPendingIntent(R.id.price_a, getIntent(context, appWidgetId, ACTION_SELECT_FIELD, EXTRA_FIELD_ID, R.id.price_a));
        remoteViews.setOnClickPendingIntent(R.id.price_b, getIntent(context, appWidgetId, ACTION_SELECT_FIELD, EXTRA_FIELD_ID, R.id.price_b));
        remoteViews.setOnClickPendingIntent(R.id.amount_a, getIntent(context, appWidgetId, ACTION_SELECT_FIELD, EXTRA_FIELD_ID, R.id.amount_a));
        remoteViews.setOnClickPendingIntent(R.id.amount_b, getIntent(context, appWidgetId, ACTION_SELECT_FIELD, EXTRA_FIELD_ID, R.id.amount_b));

        // settings button and price mark opens settings
        PendingIntent settingsIntent = getActivityIntent(SettingsActivity.class, context, appWidgetId);
        // The settings button and the price mark share one pending intent that opens the settings
        // screen for this widget id.
        remoteViews.setOnClickPendingIntent(R.id.button_settings, settingsIntent);
        remoteViews.setOnClickPendingIntent(R.id.price_mark, settingsIntent);


        // request widget manager to update widget with remoteviews
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The new views replace the widget's whole content, which is why every text, color and
        // click target is set on each call.
        manager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * calculate
     */
    private void calculate(Context context, RemoteViews remoteViews, SharedPreferences data) {

        // load settings
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // The currency setting is read again here with the same default as in updateWidget.
        String currencyCode = settings.getString(PKY_CURRENCY, DEFAULT_CURRENCY);

        Currency currency = Currency.getInstance(currencyCode);
        String currencySymbol = getCurrencySymbol(currency);

        // load preferences
        Unit unit = Unit.fromValue(data.getString(PKY_UNIT, DEFAULT_UNIT));

        // get input data
        String sPriceA = data.getString(PKY_FIELD + R.id.price_a, "").replace(",", ".");
        // Commas are turned into dots before parsing, so a stored "1,5" is read as 1.5.
        String sAmountA = data.getString(PKY_FIELD + R.id.amount_a, "").replace(",", ".");
        String sPriceB = data.getString(PKY_FIELD + R.id.price_b, "").replace(",", ".");
        String sAmountB = data.getString(PKY_FIELD + R.id.amount_b, "").replace(",", ".");


        // 1. field
        Float resultA = calculatePricePerAmount(context, sPriceA, sAmountA, unit);
        String resultAText = "";
        if (resultA != null) {
            // Results are shown with two decimals, for example 0.4567 shows as 0.46 inside the
            // result string.
            resultAText = context.getString(R.string.result, String.format("%.2f", resultA));
        }
        remoteViews.setTextViewText(R.id.result_a, resultAText);

        // 2. field
        Float resultB = calculatePricePerAmount(context, sPriceB, sAmountB, unit);
        String resultBText = "";
        if (resultB != null) {
            resultBText = context.getString(R.string.result, String.format("%.2f", resultB));
        }
        remoteViews.setTextViewText(R.id.result_b, resultBText);

        // savings
        if (resultA != null && resultB != null) {

            // The difference in price per amount between the two items is formatted by size. 42.1
            // gives "42.10", 250.4 is rounded to "250", and 1234.5 is divided by 1000 to give
            // "1.23K".
            final float diff = Math.abs(resultA - resultB);

            String diffString;
            if (diff > 100) {
                if (diff > 1000) {
                    diffString = String.format("%.2fK", diff / 1000);
                } else {
                    diffString = String.valueOf(Math.round(diff));
                }
            } else {
                diffString = String.format("%.2f", diff);
            }

            String savings = context.getString(R.string.save_x, diffString, currencySymbol, context.getString(unit.resId));
        }

        // When both results exist and the last field, amount B, is selected, the next button reads
        // as a repeat, since pressing it wraps to price A.
        if (resultA != null && resultB != null && data.getInt(PKY_FIELD_SELECTED, -1) == R.id.amount_b) {
            remoteViews.setTextViewText(R.id.button_next, context.getString(R.string.value_repeat));
        } else {
            remoteViews.setTextViewText(R.id.button_next, context.getString(R.string.value_next));
        }
    }


    /**
     * Calculates the price per amount.
     * <p/>
     * If the input is not valid or amount is 0 the result is null.
     */
    private Float calculatePricePerAmount(Context context, String price, String amount, Unit unit) {

        // Null stands for no result, and the result text is then left empty.
        Float result = null;

        // A field left empty gives no result and shows no message. Only text that fails to parse
        // raises the toast in parseValue.
        if (!"".equals(price) && !"".equals(amount)) {

            Float valuePrice = parseValue(context, 1, price);
            Float valueAmount = parseValue(context, 2, amount);

            // A zero amount yields null rather than an infinite price per amount.
            if (valuePrice != null && valueAmount != null && valueAmount != 0) {

                if (unit == Unit.HUNDRED_GRAM) {
                    // With the hundred-gram unit the amount is counted in hundreds. Price 2.50 for
                    // amount 500 becomes 2.50 / 5 = 0.50 per unit, while any other unit gives 2.50
                    // / 500 = 0.005.
                    valueAmount = valueAmount / 100;
                }

                result = valuePrice / valueAmount;
            }

        }

        return result;
    }


    /**
     * parses a value to float
     */
    private Float parseValue(Context context, int pField, String value) {
        Float result = null;

        try {
            // Text such as "1.2.3", which the dot key can produce, fails here. The user then sees
            // a toast naming the field number and gets a null result.
            result = Float.parseFloat(value);
        } catch (NumberFormatException e) {
            Toast.makeText(context, "Field " + pField + " is not properly formatted.", Toast.LENGTH_LONG).show();
        }

        return result;
    }


    /**
     * Selecting a field clears its stored text and records it as the target for appended keys, in
     * a single commit.
     */
    private void selectField(int fieldId, SharedPreferences data) {

        data
          .edit()
          .putString(PKY_FIELD + fieldId, "")
          .putInt(PKY_FIELD_SELECTED, fieldId)
          .commit();
    }


    /**
     * highlights selected field
     */
    private void highlightField(RemoteViews r, int fieldId, int mainColor, int highlightColor) {

        // reset all
        r.setInt(R.id.price_highlight, "setColorFilter", mainColor);
        // Both highlight images are reset first, so a field id that matches no case leaves nothing
        // highlighted.
        r.setInt(R.id.price_highlight, "setImageLevel", 0);

        r.setInt(R.id.amount_highlight, "setColorFilter", mainColor);
        r.setInt(R.id.amount_highlight, "setImageLevel", 0);

        // The A and B fields of each row share one highlight image. Level 1 marks the A side,
        // level 2 the B side, and level 0 neither.
        switch (fieldId) {
            case R.id.price_a:
                r.setInt(R.id.price_highlight, "setColorFilter", highlightColor);
                r.setInt(R.id.price_highlight, "setImageLevel", 1);
                break;
            case R.id.price_b:
                r.setInt(R.id.price_highlight, "setColorFilter", highlightColor);
                r.setInt(R.id.price_highlight, "setImageLevel", 2);
                break;
            case R.id.amount_a:
                r.setInt(R.id.amount_highlight, "setColorFilter", highlightColor);
                r.setInt(R.id.amount_highlight, "setImageLevel", 1);
                break;
            case R.id.amount_b:
                r.setInt(R.id.amount_highlight, "setColorFilter", highlightColor);
                r.setInt(R.id.amount_highlight, "setImageLevel", 2);
                break;
        }
    }


    protected PendingIntent getIntent(Context context, int widgetId, String action, String extraKey, Object extra) {
        // The intent targets this provider, so the click comes back to onReceive with the given
        // action.
        Intent anIntent = new Intent(context, MainAppWidgetProvider.class);
        anIntent.setAction(action);

        if (extra != null) {
            // Extras are always stored as strings, so receivers read them with getStringExtra.
            anIntent.putExtra(extraKey, extra.toString());
        }

        anIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Setting the intent's own URI as its data makes intents that differ only in extras count
        // as distinct. Without it they would share one PendingIntent under request code 0, and
        // FLAG_UPDATE_CURRENT would overwrite the extras of the others.
        anIntent.setData(Uri.parse(anIntent.toUri(Intent.URI_INTENT_SCHEME)));

        return PendingIntent.getBroadcast(context, 0, anIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    protected PendingIntent getActivityIntent(Class targetActivity, Context context, int widgetId) {
        Intent i = new Intent(context, targetActivity);

        // need unique uri for widget, otherwise the extra is overwritten
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Putting the intent's URI in its data keeps one settings intent per widget id.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

        return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    private static String getCurrencySymbol(Currency currency) {
        // ISO 4217 reserves the code XXX for no currency, so it is shown as the generic currency
        // sign instead of its code.
        return currency.getCurrencyCode().equals("XXX") ? "¤" : currency.getSymbol();
    }

}
