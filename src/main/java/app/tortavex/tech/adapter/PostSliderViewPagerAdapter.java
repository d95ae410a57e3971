/*
 * Provides the pages of a ViewPager slider where each page shows one PostModel: up to three media
 * thumbnails with play icons for videos, the title, the time text, and counts for comments, views
 * and likes. instantiateItem inflates a fresh page, fills it from items at that position, adds it
 * to the container and returns the same View, which is the key that isViewFromObject compares and
 * destroyItem removes. The three click listeners are read only while a page is built, so a
 * listener set later reaches only pages built after that.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.LikeButtonView;

import java.util.ArrayList;
import java.util.List;

public class PostSliderViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Read by getCount and instantiateItem; a null list gives zero pages.
     */
    private List<PostModel> items;
    private OnItemClickListener onItemClickListener;
    /**
     * Gets the like button's clicks as the view and page index; it is passed the same way as the
     * item and comments listeners.
     */
    private OnItemClickListener onLikeClickListener;
    private OnItemClickListener onCommentsClickListener;

    public PostSliderViewPagerAdapter(Context context, List<PostModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key and the page view are one object, because instantiateItem returns the View
        // it inflated.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent and attached by container.addView at the end, so each call
        // makes a new page instead of reusing one.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_post_slider_view_pager, null);
        ImageView imgImage1 = view.findViewById(R.id.img_image1);
        ImageView imgImage2 = view.findViewById(R.id.img_image2);
        ImageView imgImage3 = view.findViewById(R.id.img_image3);
        ImageView imgPlayIcon1 = view.findViewById(R.id.img_play_icon1);
        ImageView imgPlayIcon2 = view.findViewById(R.id.img_play_icon2);
        ImageView imgPlayIcon3 = view.findViewById(R.id.img_play_icon3);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDate = view.findViewById(R.id.txt_time);
        TextView txtComments = view.findViewById(R.id.txt_comments);
        TextView txtViews = view.findViewById(R.id.txt_views_count);
        LikeButtonView btnLike = view.findViewById(R.id.btn_like);
        ViewGroup btnComments = view.findViewById(R.id.btn_comments);

        final PostModel item = items.get(position);

        // Thumbnail slots and play icon slots share an index, so media i uses image slot i and
        // play icon slot i.
        List<ImageView> imgPosts = new ArrayList<>();
        imgPosts.add(imgImage1);
        imgPosts.add(imgImage2);
        imgPosts.add(imgImage3);

        List<ImageView> imgPostsPlay = new ArrayList<>();
        imgPostsPlay.add(imgPlayIcon1);
        imgPostsPlay.add(imgPlayIcon2);
        imgPostsPlay.add(imgPlayIcon3);

        // Fills at most three slots. With five media items only indexes 0, 1 and 2 are shown; with
        // one item only slot 0 gets a thumbnail, and slots 1 and 2 keep what the layout gives
        // them.
        for (int i = 0; (i < item.media.size() && i <= 2); i++) {
            IImage.displayImage(item.media.get(i).thumbnail, imgPosts.get(i));
            if (item.media.get(i).isVideo()) {
                imgPostsPlay.get(i).setVisibility(View.VISIBLE);
            }
        }

        txtTitle.setText(item.title);
        txtDate.setText(item.createdTimeAgo);
        txtComments.setText(Utility.numberFormat(item.commentsCount));
        txtViews.setText(Utility.numberFormat(item.viewsCount));
        btnLike.setText(Utility.numberFormat(item.likesCount));
        // Only the liked state is set here; an unliked post leaves the button in the state the
        // layout gives it.
        if (item.getLikeState()) {
            btnLike.setLikeState("like");
        }

        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the page was built, not one looked up
                    // at click time.
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }

        if (onLikeClickListener != null) {
            btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeClickListener.onItemClick(v, position);
                }
            });
        }

        if (onCommentsClickListener != null) {
            btnComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentsClickListener.onItemClick(v, position);
                }
            });
        }

        // Adding the view and returning that same View is what lets isViewFromObject and
        // destroyItem find this page later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned, so this cast holds for pages made
        // by this adapter.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLikeClickListener(OnItemClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public void setOnCommentsClickListener(OnItemClickListener onCommentsClickListener) {
        this.onCommentsClickListener = onCommentsClickListener;
    }
}
