/*
 * Like toggle made of a tintable icon and an optional text, configured from CustomView attributes.
 * init reads the attributes, chooses between a standard and a small layout, then applies each
 * setting through the public setters. Colors are kept as resource ids and resolved only when
 * applied, and a 0 id or size means that setting is skipped and the layout's own value stays.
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

public class LikeButtonView extends LinearLayout {

    ImageView imgLike;
    TextView txtText;
    String likeState, text, iconLayout;
    /**
     * likeColor and likedColor are color resource ids, not color values; setLikeState picks one of
     * them for the icon tint.
     */
    int likeColor, likedColor, textColor, iconSize;
    float textSize;
    Context context;

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomView, 0, 0);
        try {
            likeState = a.getString(R.styleable.CustomView_like_state);
            text = a.getString(R.styleable.CustomView_text);
            likeColor = a.getResourceId(R.styleable.CustomView_like_color, 0);
            likedColor = a.getResourceId(R.styleable.CustomView_liked_color, 0);
            textColor = a.getResourceId(R.styleable.CustomView_textColor, 0);
            textSize = a.getDimension(R.styleable.CustomView_textSize, 0);
            iconLayout = a.getString(R.styleable.CustomView_iconLayout);
        } finally {
            a.recycle();
        }

        int layoutId = R.layout.custom_like_button;
        // Only "sm" changes the layout; any other value, or none, keeps the standard one.
        if (iconLayout != null) {
            switch (iconLayout) {
                case "sm":
                    layoutId = R.layout.custom_like_button_sm;
                    break;
            }
        }

        inflate(context, layoutId, this);

        imgLike = findViewById(R.id.img_like);
        txtText = findViewById(R.id.txt_text);

        setLikeColor(likeColor);
        setLikeState(likeState);
        setText(text);
        setTextColor(textColor);
        setTextSize(textSize);
        setIconSize(iconSize);
    }


    public void setLikeState(String state) {
        // A null state is stored as "unLike" and keeps the icon image from the layout, only
        // tinting it with likeColor.
        if (state == null) {
            state = "unLike";
            setLikeColor(likeColor);
        } else {
            // Each branch swaps the image and its tint together, so the shown icon and its color
            // match the stored state.
            if (state.equals("like")) {
                imgLike.setImageResource(R.drawable.ic_like);
                setLikeColor(likedColor);
            } else {
                imgLike.setImageResource(R.drawable.ic_like_line);
                setLikeColor(likeColor);
            }
        }
        this.likeState = state;
    }


    public String getLikeState() {
        return likeState;
    }

    public void setText(String text) {
        // Null or empty text hides the label entirely.
        if (text == null || text.equals("")) {
            txtText.setVisibility(GONE);
        } else {
            txtText.setVisibility(VISIBLE);
            txtText.setText(text);
        }
    }

    public String getText() {
        return txtText.getText().toString();
    }


    public void setLikeColor(int color) {
        if (color == 0) return;
        // SRC_IN paints the color wherever the icon is opaque, so the drawable's own colors are
        // replaced.
        imgLike.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
    }

    public void setTextColor(int color) {
        if (color == 0) return;
        txtText.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Size is in pixels, as getDimension gives the textSize attribute.
     */
    public void setTextSize(float size) {
        if (size == 0) return;
        txtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setIconSize(int size) {
        if (size == 0) return;

        // Both sides are in pixels, and the new params object replaces the one the layout gave the
        // icon.
        LayoutParams param = new LayoutParams(size, size);
        imgLike.setLayoutParams(param);
    }
}
