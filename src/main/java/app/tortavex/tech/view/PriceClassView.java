/*
 * Shows a price level as four coin icons, each tinted active or default according to a float
 * value. init reads the value attribute, inflates the coins, resolves both colors once and then
 * draws through setValue, which callers also use to update the display later.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.tortavex.tech.R;

public class PriceClassView extends LinearLayout {

    int activeColor, defaultColor;
    float value;
    ImageView imgIcon1, imgIcon2, imgIcon3, imgIcon4;
    Context context;

    public PriceClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            // Defaults to 0, which shows all four coins in the default color.
            value = a.getFloat(R.styleable.CustomView_value, 0);
        } finally {
            a.recycle();
        }

        inflate(context, R.layout.custom_price_class, this);

        imgIcon1 = findViewById(R.id.img_coin_1);
        imgIcon2 = findViewById(R.id.img_coin_2);
        imgIcon3 = findViewById(R.id.img_coin_3);
        imgIcon4 = findViewById(R.id.img_coin_4);

        // Resolved to color values once here, because setColorFilter below takes a color value
        // rather than a resource id.
        defaultColor = getResources().getColor(R.color.colorSilver);
        activeColor = getResources().getColor(R.color.colorSilverDark);

        setValue(value);
    }

    /**
     * Bands: 0 → no coins, under 2.5 → 1, under 5 → 2, under 7.5 → 3, otherwise 4; for example,
     * 6.0 lights three coins. Negative values match no branch. Each band puts the coins it does not
     * light back to the default color, so a lower value after a higher one shows fewer coins.
     */
    public void setValue(float value) {
        // Stored before drawing, so the field is updated even for a negative value that changes no
        // coin.
        this.value = value;

        // Exact zero only; 0.1 already lights the first coin.
        if (value == 0) {
            imgIcon1.setColorFilter(defaultColor);
            imgIcon2.setColorFilter(defaultColor);
            imgIcon3.setColorFilter(defaultColor);
            imgIcon4.setColorFilter(defaultColor);
        } else if (value > 0 && value < 2.5) {
            imgIcon1.setColorFilter(activeColor);
            imgIcon2.setColorFilter(defaultColor);
            imgIcon3.setColorFilter(defaultColor);
            imgIcon4.setColorFilter(defaultColor);
        } else if (value >= 2.5 && value < 5) {
            imgIcon1.setColorFilter(activeColor);
            imgIcon2.setColorFilter(activeColor);
            imgIcon3.setColorFilter(defaultColor);
            imgIcon4.setColorFilter(defaultColor);
        } else if (value >= 5 && value < 7.5) {
            imgIcon1.setColorFilter(activeColor);
            imgIcon2.setColorFilter(activeColor);
            imgIcon3.setColorFilter(activeColor);
            imgIcon4.setColorFilter(defaultColor);
        } else if (value >= 7.5) {
            imgIcon1.setColorFilter(activeColor);
            imgIcon2.setColorFilter(activeColor);
            imgIcon3.setColorFilter(activeColor);
            imgIcon4.setColorFilter(activeColor);
        }
    }
}
