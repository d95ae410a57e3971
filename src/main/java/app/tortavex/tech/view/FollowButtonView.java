/*
 * Two-state follow button whose background and text come from a state string. Attributes are read
 * before the layout is inflated, then applied through setFollowState and setTextSize once the
 * inner button exists.
 */
package app.tortavex.tech.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tortavex.tech.R;

public class FollowButtonView extends LinearLayout {

    TextView btn;
    /**
     * After construction this holds "follow", "unFollow" for a null input, or whatever other
     * string the caller passed.
     */
    String followState;
    float textSize;
    Context context;

    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            followState = a.getString(R.styleable.CustomView_follow_state);
            textSize = a.getDimension(R.styleable.CustomView_textSize, 0);
        } finally {
            a.recycle();
        }

        inflate(context, R.layout.custom_follow_button, this);

        btn = findViewById(R.id.btn);

        setFollowState(followState);
        setTextSize(textSize);
    }


    public void setFollowState(String state) {
        // A null state is normalised to "unFollow", so getFollowState returns non-null once
        // construction is done.
        if (state == null) {
            state = "unFollow";
            btn.setBackground(context.getResources().getDrawable(R.drawable.btn_green));
            btn.setText(context.getString(R.string.btn_do_follow));
        } else {
            // Only the exact string "follow" shows the followed look; any other value, such as
            // "Follow", shows the follow prompt.
            if (state.equals("follow")) {
                btn.setBackground(context.getResources().getDrawable(R.drawable.btn_gray));
                btn.setText(context.getString(R.string.btn_followed));
            } else {
                btn.setBackground(context.getResources().getDrawable(R.drawable.btn_green));
                btn.setText(context.getString(R.string.btn_do_follow));
            }
        }
        this.followState = state;
    }


    public String getFollowState() {
        return followState;
    }

    public void setTextSize(float size) {
        // 0 means the textSize attribute was absent, so the layout's size is kept. Other values
        // are pixels, as getDimension gives them.
        if (size == 0) return;
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
