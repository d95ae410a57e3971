/*
 * Labelled wrapper around a Spinner that selects by row position or by item id. The id lookup goes
 * through the RtlSpinnerAdapter stored by setAdapter, so setAdapter must be called before
 * setSelectionId.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;

public class SpinnerView extends LinearLayout {

    Spinner spnInput;
    TextView txtLabel;

    String label;
    RtlSpinnerAdapter adapter;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.custom_spinner, this);
        txtLabel = findViewById(R.id.txt_label);
        spnInput = findViewById(R.id.spn_input);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            label = a.getString(R.styleable.CustomView_label);
        } finally {
            a.recycle();
        }

        setLabel(label);
    }

    public void setLabel(String label) {
        txtLabel.setText(label);
    }

    public void setAdapter(RtlSpinnerAdapter adapter) {
        this.adapter = adapter;
        spnInput.setAdapter(adapter);
    }

    public long getSelectedItemId() {
        // Returns the id the adapter gives the selected row, or AdapterView.INVALID_ROW_ID when
        // nothing is selected.
        return spnInput.getSelectedItemId();
    }

    public void setSelection(int position) {
        spnInput.setSelection(position);
    }

    public void setSelectionId(long id) {
        // The adapter maps the id to a row index, which the Spinner then selects.
        int position = adapter.getItemPosition(id);
        spnInput.setSelection(position);
    }
}
