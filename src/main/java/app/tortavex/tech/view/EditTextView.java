/*
 * Compound form field that inflates a layout holding a label, an EditText and a description line,
 * and configures it from CustomView XML attributes. init inflates before reading the attributes,
 * then pushes each value through the public setters, so XML and code follow the same rules. Input
 * type and gravity are mapped from plain strings, and an unrecognised string either falls back to
 * a default or leaves the layout's own setting in place.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tortavex.tech.R;

public class EditTextView extends LinearLayout {

    TextView txtLabel, txtDescription;
    EditText edtInput;

    String label, description;
    String inputType;
    String text, hint;
    String gravity;
    int lines;

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come first, because every setter called at the end of init writes to the
        // child views found here.
        inflate(context, R.layout.custom_edit_text, this);
        txtLabel = findViewById(R.id.txt_label);
        edtInput = findViewById(R.id.edt_input);
        txtDescription = findViewById(R.id.txt_description);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            label = a.getString(R.styleable.CustomView_label);
            inputType = a.getString(R.styleable.CustomView_inputType);
            gravity = a.getString(R.styleable.CustomView_gravity);
            lines = a.getInteger(R.styleable.CustomView_lines, 0);
            text = a.getString(R.styleable.CustomView_text);
            hint = a.getString(R.styleable.CustomView_hint);
            description = a.getString(R.styleable.CustomView_description);
        } finally {
            // The finally block returns the TypedArray to the framework even if reading an
            // attribute throws.
            a.recycle();
        }
        setLabel(label);
        setLines(lines);
        setInputType(inputType);
        setGravity(gravity);
        setHint(hint);
        setText(text);
        setDescription(description);
    }

    public void setLabel(String label) {
        txtLabel.setText(label);
    }

    public void setLines(int lines) {
        // 0 is both the attribute default and the single-line case: lines="3" gives a fixed
        // three-line box, while an absent attribute gives one line whose keyboard action moves on
        // to the next field.
        if (lines == 0) {
            edtInput.setMaxLines(1);
            edtInput.setSingleLine(true);
            edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            edtInput.setLines(lines);
        }
    }

    public void setInputType(String type) {
        // Null or empty leaves the layout's input type untouched.
        if (type == null || type.equals("")) return;
        int inputType = 0;
        if (type.equals("phone") || type.equals("mobile"))
            inputType = InputType.TYPE_CLASS_PHONE;
        else if (type.equals("email"))
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        else if (type.equals("number"))
            inputType = InputType.TYPE_CLASS_NUMBER;

        // Any other string, such as "password", keeps inputType at 0 and so also leaves the
        // existing type unchanged.
        if (inputType != 0)
            edtInput.setInputType(inputType);
    }

    public void setGravity(String val) {
        if (val == null || val.equals("")) return;
        int gravity;
        switch (val) {
            case "right":
                gravity = Gravity.RIGHT;
                break;
            case "left":
                gravity = Gravity.LEFT;
                break;
            case "center":
                gravity = Gravity.CENTER;
                break;
            // Unrecognised values fall back to right alignment, the same as "right".
            default:
                gravity = Gravity.RIGHT;
        }

        edtInput.setGravity(gravity);
    }

    public void setText(String text) {
        // Unlike setHint, an empty string is applied here and clears the field; only null is
        // skipped.
        if (text == null) return;
        edtInput.setText(text);
    }

    public void setHint(String hint) {
        if (hint == null || hint.equals("")) return;
        edtInput.setHint(hint);
    }

    public String getText() {
        // Trims surrounding whitespace, so "  abc " reads as "abc" and a blank entry reads as
        // empty.
        return edtInput.getText().toString().trim();
    }

    /**
     * Affects only the inner EditText and not the container itself. Clearing focusable also stops
     * a disabled field from taking focus, and clears focus on touch too, so enabling sets both back.
     */
    @Override
    public void setEnabled(boolean enabled) {
        edtInput.setFocusable(enabled);
        edtInput.setFocusableInTouchMode(enabled);
        edtInput.setEnabled(enabled);
    }

    public void setDescription(String description) {
        // GONE removes the description from layout, so it takes no space when empty.
        if (description == null || description.equals("")) {
            txtDescription.setVisibility(GONE);
        } else {
            txtDescription.setVisibility(VISIBLE);
            txtDescription.setText(description);
        }
    }
}
