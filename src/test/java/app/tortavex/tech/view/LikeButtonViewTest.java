package app.tortavex.tech.view;

import static org.junit.Assert.assertEquals;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortavex.tech.AppTest;
import app.tortavex.tech.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class LikeButtonViewTest extends AppTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void aLikedButtonFromTheLayoutShowsTheLikedColorAndItsTextSize() {
        LikeButtonView view = new LikeButtonView(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.like_state, "like")
                .addAttribute(R.attr.like_color, "@color/colorGray")
                .addAttribute(R.attr.liked_color, "@color/colorRed")
                .addAttribute(R.attr.text, "3")
                .addAttribute(R.attr.textSize, "14sp")
                .build());
        ImageView icon = view.findViewById(R.id.img_like);
        assertEquals(new PorterDuffColorFilter(app().getColor(R.color.colorRed), PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        // 14sp on a 2x screen is 28 pixels.
        assertEquals(28f, ((TextView) view.findViewById(R.id.txt_text)).getTextSize(), 0.01);
    }
}
