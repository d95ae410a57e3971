package app.tortavex.tech.helper;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.tortavex.tech.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades a toolbar in over a collapsing header: transparent while the header is expanded, fully
 * coloured once it has collapsed.
 */
public class ToolbarHelper {

    /**
     * The toolbar background follows the collapse of appBarLayout.
     */
    public static void setToolbarFading(AppBarLayout appBarLayout, Toolbar toolbar) {
        setToolbarTitleFading(appBarLayout, toolbar, null);
    }

    /**
     * The toolbar background and the title both follow the collapse of appBarLayout, so the
     * title only shows once the header (which shows its own title) has scrolled away.
     */
    public static void setToolbarTitleFading(AppBarLayout appBarLayout, final Toolbar toolbar, final TextView txtTitle) {
        Drawable background = toolbar.getBackground();
        if (background == null) {
            background = new ColorDrawable(ContextCompat.getColor(toolbar.getContext(), R.color.colorPrimary));
        }
        // mutate, so toolbars sharing one drawable resource do not fade together
        final Drawable toolbarBackground = background.mutate();
        toolbar.setBackground(toolbarBackground);
        // No starting alpha is set here: AppBarLayout reports its offset when it is laid out, before
        // the first frame, and a toolbar outside a collapsing header simply stays opaque.

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                // 0 = fully expanded, 1 = fully collapsed; a header that cannot scroll counts as
                // collapsed.
                float fraction = range == 0 ? 1f : Math.min(1f, Math.abs(verticalOffset) / (float) range);
                applyFraction(fraction, toolbarBackground, txtTitle);
            }
        });
    }

    private static void applyFraction(float fraction, Drawable toolbarBackground, TextView txtTitle) {
        toolbarBackground.setAlpha(Math.round(fraction * 255));
        if (txtTitle != null) {
            txtTitle.setAlpha(fraction);
        }
    }
}
