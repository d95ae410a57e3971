/*
 * Shows a text shortened by Utility.subStr(text, 200), with a chevron button that switches between
 * that short form and the full text on each click. setText keeps the full string in the text
 * field, which the click handler reads back, so the handler works from the last non-null text that
 * was set.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Utility;

public class TextToggleView extends LinearLayout {
    TextView txtText;
    String text;
    ImageView btnToggle;

    public TextToggleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        inflate(context, R.layout.custom_text_toggle, this);

        txtText = findViewById(R.id.txt_text);
        btnToggle = findViewById(R.id.btn_toggle);

        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);

        try {
            text        = ta.getString(R.styleable.CustomView_text);
        } finally {
            ta.recycle();
        }

        setText(text);

        btnToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade-in plays on every click, whether the text is expanding or collapsing.
                Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

                txtText.startAnimation(anim);

                // The choice depends on what is shown now. More than 203 characters means the full
                // text is displayed, so it collapses to the short form with the chevron pointing
                // down. Otherwise it expands to the full stored text with the chevron pointing up.
                if(txtText.getText().toString().length() > 200+3) {
                    txtText.setText(Utility.subStr(text, 200));
                    btnToggle.setImageResource(R.drawable.ic_chevron_down);
                } else {
                    txtText.setText(text);
                    btnToggle.setImageResource(R.drawable.ic_chevron_up);
                }
            }
        });
    }

    public void setText(String text) {
        // Null is ignored, which leaves the previous text and button state in place.
        if(text == null)
            return;

        this.text = text;

        txtText.setText(Utility.subStr(text, 200));

        // Text under 200 characters has nothing to expand, so the button is hidden; longer text
        // shows it.
        if(text.length() < 200) {
            btnToggle.setVisibility(GONE);
        } else {
            btnToggle.setVisibility(VISIBLE);
        }
    }
}
