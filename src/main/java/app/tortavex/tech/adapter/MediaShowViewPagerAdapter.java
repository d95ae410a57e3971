package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.MediaModel;

import java.util.List;

/**
 * One media item per page, with a play icon over videos. As an in-page slider (place and post
 * headers) the image fills the page; in the full-screen viewer the whole image is shown.
 */
public class MediaShowViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<MediaModel> items;
    private boolean slider;
    private OnItemClickListener onItemClickListener;

    /**
     * Full-screen viewer pages.
     */
    public MediaShowViewPagerAdapter(Context context, List<MediaModel> items) {
        this(context, items, false);
    }

    /**
     * slider true: pages for a header slider, cropped to fill the page.
     */
    public MediaShowViewPagerAdapter(Context context, List<MediaModel> items, boolean slider) {
        this.context = context;
        this.items = items;
        this.slider = slider;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent, then added to the container below.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_media_show_view_pager, null);
        ImageView imgImage = view.findViewById(R.id.img_image);
        ImageView imgPlayIcon = view.findViewById(R.id.img_play_icon);

        MediaModel item = items.get(position);

        imgImage.setScaleType(slider ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The full image, or the thumbnail when there is none.
        String url = (item.image != null && !item.image.isEmpty()) ? item.image : item.thumbnail;
        IImage.displayImage(url == null ? "" : url, imgImage);
        imgPlayIcon.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);

        // Only pages built after setOnItemClickListener respond to taps.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }

        container.addView(view);
        // The page view itself is the key, which isViewFromObject and destroyItem rely on.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
