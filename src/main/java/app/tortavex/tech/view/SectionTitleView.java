/*
 * Section header with a title and an optional "more" button whose click is forwarded to a
 * caller-supplied listener. init inflates the layout, reads the title and button attributes, and
 * either hides the button or labels it and attaches a click handler.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tortavex.tech.R;

public class SectionTitleView extends RelativeLayout {

    TextView txtTitle, txtMore;
    String title, btnMoreTitle;
    String btnMoreHide;
    LinearLayout btnMore;

    /**
     * May be set at any time after construction, because the click handler reads it on each click;
     * with no listener, clicks are ignored.
     */
    OnBtnMoreClickListener listener;

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.custom_section_title, this);

        txtTitle = findViewById(R.id.txt_title);
        txtMore = findViewById(R.id.txt_more);
        btnMore = findViewById(R.id.btn_more);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            title = a.getString(R.styleable.CustomView_title);
            btnMoreHide = a.getString(R.styleable.CustomView_btnMoreHide);
            btnMoreTitle = a.getString(R.styleable.CustomView_btnMoreTitle);
        } finally {
            a.recycle();
        }

        setTitle(title);
        // The attribute is read as a string, so only the exact text "true" hides the button;
        // anything else, or no attribute, shows it.
        if (btnMoreHide != null && btnMoreHide.equals("true")) {
            btnMore.setVisibility(GONE);
        } else {
            setBtnMoreTitle(btnMoreTitle);
            btnMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    public void setBtnMoreHide(boolean hide) {
        btnMore.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setTitle(String title) {
        // Unlike setBtnMoreTitle, null is not filtered here and is applied as empty text.
        txtTitle.setText(title);
    }

    public void setBtnMoreTitle(String title) {
        // Null or empty keeps the label from the layout.
        if (title != null && !title.equals("")) {
            txtMore.setText(title);
        }
    }

    public void setOnBtnMoreClickListener(OnBtnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnMoreClickListener {
        void onClick(View view);
    }
}
