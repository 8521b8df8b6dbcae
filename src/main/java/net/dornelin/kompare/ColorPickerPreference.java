package net.dornelin.kompare;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * A colour setting, stored as an int since the widget reads it with getInt. Its dialog takes the
 * colour as #RRGGBB and shows the old colour beside the new one; an entry that is no colour is
 * refused and the stored colour stays.
 */
public class ColorPickerPreference extends DialogPreference {

    private int color = Color.BLACK;
    private EditText hexValue;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_color_picker);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default attribute may be a colour resource or a #RRGGBB text; without it the current
        // colour, black at first, is the default.
        return a.getColor(index, color);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current colour is the fallback if nothing is stored yet.
        color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        view.findViewById(R.id.old_color_panel).setBackgroundColor(color);
        final View newColorPanel = view.findViewById(R.id.new_color_panel);
        newColorPanel.setBackgroundColor(color);

        hexValue = (EditText) view.findViewById(R.id.hex_val);
        hexValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A part-typed entry such as #00AA0 gives null and leaves the panel on the last
                // colour that parsed.
                Integer newColor = parseColor(s.toString());
                if (newColor != null) {
                    newColorPanel.setBackgroundColor(newColor);
                }
            }
        });
        // This is set after the watcher is added, so the watcher runs once on it. The mask drops
        // alpha, so 0xFF00AA00 gives #00AA00.
        hexValue.setText(String.format("#%06X", color & 0xFFFFFF));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        Integer newColor = parseColor(hexValue.getText().toString());
        // The change listener may refuse the colour, and then nothing is stored.
        if (positiveResult && newColor != null && callChangeListener(newColor)) {
            color = newColor;
            persistInt(color);
        }
    }

    /**
     * the colour of a #RRGGBB text, or null when it is no colour
     */
    private static Integer parseColor(String text) {
        try {
            // Color.parseColor also takes #AARRGGBB and names such as red.
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
