/*
 * Pages through OffModel entries in a ViewPager and builds each page view only when the pager asks
 * for it. instantiateItem inflates the slider page, fills the image, title, tinted label and
 * special badge, adds the page to the container and returns the view itself as the page key.
 * destroyItem removes that same view, and isViewFromObject matches pages by identity. Only pages
 * created after setOnItemClickListener respond to clicks.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.OffModel;

import java.util.List;

public class OffSliderViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<OffModel> items;
    private OnItemClickListener onItemClickListener;

    public OffSliderViewPagerAdapter(Context context, List<OffModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, final int position) {
        final LayoutInflater inflater;
        inflater = LayoutInflater.from(this.context);

        // The page is inflated without a parent and attached to viewGroup further down, because
        // PagerAdapter expects instantiateItem to add the page to its container itself.
        View v = inflater.inflate(R.layout.adapter_off_slider_view_pager, null);

        ImageView imgImage = v.findViewById(R.id.img_image);
        TextView txtTitle = v.findViewById(R.id.txt_title);
        TextView txtLabel = v.findViewById(R.id.txt_label);
        ViewGroup lytSpecial = v.findViewById(R.id.lyt_special);

        OffModel item = this.items.get(position);

        IImage.displayImage(item.image, imgImage);
        txtTitle.setText(item.title);

        Drawable drawable = this.context.getResources().getDrawable(R.drawable.bg_off_label);
        // The colour comes from the entry's type and value; SRC_ATOP keeps the drawable's shape
        // and fills it with that colour.
        drawable.setColorFilter(ColorHelper.getOffLabelColor(this.context, item.type, item.value), PorterDuff.Mode.SRC_ATOP);
        txtLabel.setBackground(drawable);
        txtLabel.setText(item.label);

        // The badge shares the label's tint and is hidden with GONE when the entry is not special.
        lytSpecial.setVisibility(item.special ? View.VISIBLE : View.GONE);
        Drawable drawableSpecial = this.context.getResources().getDrawable(R.drawable.bg_off_label);
        drawableSpecial.setColorFilter(ColorHelper.getOffLabelColor(this.context, item.type, item.value), PorterDuff.Mode.SRC_ATOP);
        lytSpecial.setBackground(drawableSpecial);

        if (this.onItemClickListener != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }

        // The returned view is the key object that destroyItem and isViewFromObject later receive.
        viewGroup.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view itself, so the cast holds, and removing it undoes the addView
        // from instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.items == null ? 0 : this.items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity works here because each page's key is its own view.
        return view == o;
    }

}
