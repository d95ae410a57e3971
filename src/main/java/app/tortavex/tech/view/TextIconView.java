/*
 * Shows an icon beside one line of text whose side, content, colors and size come from XML
 * attributes on the CustomView styleable. The constructor reads those attributes, inflates one of
 * two layouts into itself, then pushes each value through the same public setters that callers can
 * use later. Each layout holds an icon plus a left and a right label. The text is written to both
 * labels and setTextPosition decides which one is visible, so at most one label shows at a time.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.tortavex.tech.R;

public class TextIconView extends LinearLayout {
    String iconLayout, textPosition, text;
    float textSize;
    TextView txtTextRight, txtTextLeft;
    ImageView imgIcon;
    Context context;
    int iconColor, textColor, icon;

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);

        try {
            text        = ta.getString(R.styleable.CustomView_text);
            // Colors and the icon are kept as resource ids, not resolved values. A value of 0
            // means the attribute is missing, and the matching setter then does nothing.
            iconColor   = ta.getResourceId(R.styleable.CustomView_iconColor, 0);
            textColor   = ta.getResourceId(R.styleable.CustomView_textColor, 0);
            icon        = ta.getResourceId(R.styleable.CustomView_icon, 0);
            textPosition = ta.getString(R.styleable.CustomView_textPosition);
            // In pixels, as getDimension gives it; the default is 12sp.
            textSize    = ta.getDimension(R.styleable.CustomView_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    12f, getResources().getDisplayMetrics()));
            iconLayout     = ta.getString(R.styleable.CustomView_iconLayout);
        } finally {
            ta.recycle();
        }

        int layout = R.layout.custom_text_icon;

        // Only the value "sm" picks the smaller layout. Null or any other string keeps
        // custom_text_icon.
        if(iconLayout != null) {
            switch (iconLayout) {
                case "sm":
                    layout = R.layout.custom_text_icon_sm;
                    break;
            }
        }

        // Inflation must come before the findViewById calls, and the setters below dereference
        // those views, so this order has to stay.
        inflate(context, layout, this);

        imgIcon         = findViewById(R.id.img_icon);
        txtTextRight    = findViewById(R.id.txt_text_right);
        txtTextLeft     = findViewById(R.id.txt_text_left);

        setTextPosition();
        setText(text);
        setTextColor(textColor);
        setIcon(icon);
        setIconColor(iconColor);
        // textSize is already in pixels, so it is passed as COMPLEX_UNIT_PX and is not scaled a
        // second time.
        setTextSize(textSize);
    }

    public void setText(String text) {
        // Empty or null text hides both labels and returns without changing textPosition. A later
        // non-empty setText restores the right label through setTextPosition.
        if(text == null || text.equals("")) {
            txtTextRight.setVisibility(GONE);
            txtTextLeft.setVisibility(GONE);

            return;
        }

        txtTextRight.setText(text);
        txtTextLeft.setText(text);

        setTextPosition();
    }

    public void setTextColor(int color) {
        if(color == 0)
            return;

        // color is a color resource id resolved through ContextCompat. Zero, checked above, leaves
        // the current color unchanged.
        txtTextRight.setTextColor(ContextCompat.getColor(context, color));
        txtTextLeft.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setIcon(int icon) {
        if(icon == 0)
            return;

        imgIcon.setImageResource(icon);
    }

    public void setIconColor(int color) {
        if(color == 0)
            return;

        // SRC_IN keeps the drawable's alpha shape and fills it with the single color, tinting the
        // whole icon.
        imgIcon.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
    }

    public void setTextPosition() {
        if(textPosition == null || textPosition.equals("")) {
            txtTextRight.setVisibility(GONE);
            txtTextLeft.setVisibility(VISIBLE);

            return;
        }

        // The match ignores case, so "Right" or "RIGHT" selects the right label. Any other value,
        // such as "left", falls through to the left label, the same as when the attribute is
        // unset.
        if(textPosition.toLowerCase().equals("right")) {
            txtTextLeft.setVisibility(GONE);
            txtTextRight.setVisibility(VISIBLE);
        } else {
            txtTextRight.setVisibility(GONE);
            txtTextLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * Size is in pixels.
     */
    public void setTextSize(float textSize) {
        // Both labels get the size even though one is hidden, so a later change of position keeps
        // the same size.
        this.txtTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.txtTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
