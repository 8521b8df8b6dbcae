package net.dornelin.kompare;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part, with Robolectric as the host: places the widget, taps its views and
 * reads what it shows.
 */
class Home {

    final ShadowAppWidgetManager widgets;
    final int widgetId;

    Home(Context context) {
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // This runs the provider's onUpdate for the new id, so the first drawing is there at once.
        widgetId = widgets.createWidget(MainAppWidgetProvider.class, R.layout.widget_4_2);
    }

    View view(int viewId) {
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    String shown(int viewId) {
        return ((TextView) view(viewId)).getText().toString();
    }

    void tap(int... viewIds) {
        for (int viewId : viewIds) {
            view(viewId).performClick();
            // The click's broadcast and the redraw run before the next tap, so taps act in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
