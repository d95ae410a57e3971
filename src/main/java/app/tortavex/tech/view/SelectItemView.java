/*
 * Labelled selection field that shows a text while separately holding a numeric value set by the
 * caller. The two are independent: setText does not change the value and setValue does not change
 * the shown text, and only clear resets both together.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tortavex.tech.R;

public class SelectItemView extends LinearLayout {

    TextView txtLabel, txtInput;

    String label;
    String text, hint;
    /**
     * Stays 0 until setValue is called.
     */
    long value;

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.custom_select_item, this);
        txtLabel = findViewById(R.id.txt_label);
        txtInput = findViewById(R.id.txt_input);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            label = a.getString(R.styleable.CustomView_label);
            text = a.getString(R.styleable.CustomView_text);
            hint = a.getString(R.styleable.CustomView_hint);
        } finally {
            a.recycle();
        }
        setLabel(label);
        setText(text);
        setHint(hint);
    }

    public void setLabel(String label) {
        // Null keeps whatever the layout set; empty strings are applied.
        if (label == null) return;
        txtLabel.setText(label);
    }

    public void setHint(String hint) {
        if (hint == null) return;
        txtInput.setHint(hint);
    }

    public void setText(String text) {
        if (text == null) return;
        txtInput.setText(text);
    }

    public String getText() {
        return txtInput.getText().toString();
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void clear() {
        txtInput.setText("");
        // 0 is the cleared value, so a cleared field and one set to 0 look the same to getValue.
        value = 0;
    }
}
