/*
 * Turns a list of PostModel into RecyclerView rows, using a layout chosen at construction. The
 * presence of the lytImages group selects the three-slot image path. Otherwise a single-image path
 * runs when imgImage exists. Title, time, counts and the like button are filled for every row. The
 * item, like and comments listeners are stored by setters and attached during binding, each
 * reporting the position captured at bind time.
 */
package app.tortavex.tech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PostModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ItemViewHolder> {

    private List<PostModel> items;
    /**
     * Layout resource inflated for every row; the one-argument constructor uses
     * R.layout.adapter_post.
     */
    private int layout;
    private OnItemClickListener likeClickListener;
    private OnItemClickListener commentsClickListener;
    private OnItemClickListener itemClickListener;

    public PostAdapter(List<PostModel> items) {
        this.items = items;
        layout = R.layout.adapter_post;
    }

    public PostAdapter(List<PostModel> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public PostAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView can add the row itself while the row keeps the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostAdapter.ItemViewHolder holder, final int position) {

        final PostModel model = items.get(position);

        // Check Multi Image Layout
        if (holder.lytImages != null) {
            // All three slots are reset first, so a recycled row never keeps a previous post's
            // image or play icon in a slot that this post does not fill.
            holder.imgImage1.setImageResource(R.drawable.img_default);
            holder.imgPlayIcon1.setVisibility(View.GONE);
            holder.imgImage2.setImageResource(R.drawable.img_default);
            holder.imgPlayIcon2.setVisibility(View.GONE);
            holder.imgImage3.setImageResource(R.drawable.img_default);
            holder.imgPlayIcon3.setVisibility(View.GONE);

            // Lists of views and icons let the loop below address slot i by index.
            final List<ImageView> imageViews = new ArrayList<>();
            imageViews.add(holder.imgImage1);
            imageViews.add(holder.imgImage2);
            imageViews.add(holder.imgImage3);

            final List<ImageView> imagePlayIcons = new ArrayList<>();
            imagePlayIcons.add(holder.imgPlayIcon1);
            imagePlayIcons.add(holder.imgPlayIcon2);
            imagePlayIcons.add(holder.imgPlayIcon3);

            // Fills at most three slots, at indices 0 to 2. A post with 5 media items fills all
            // three slots; a post with 1 item fills slot 1 and leaves slots 2 and 3 on the default
            // image. model.media must be non-null on this path.
            for (int i = 0; i < model.media.size() && i <= 2; i++) {
                IImage.displayImage(model.media.get(i).thumbnail, imageViews.get(i));

                // The play icon is shown only for video entries; the reset above already hid it
                // for the others.
                if (model.media.get(i).isVideo())
                    imagePlayIcons.get(i).setVisibility(View.VISIBLE);
            }

        } else {
            // Single-image layout; layouts with neither image form skip images entirely.
            if (holder.imgImage != null) {
                // Reset Default Image
                holder.imgImage.setImageResource(R.drawable.img_default);
                // imgPlayIcon is assumed present whenever imgImage is.
                holder.imgPlayIcon.setVisibility(View.GONE);

                IImage.displayImage(model.getThumbnailImage(), holder.imgImage);
                // The icon is shown only when the model reports its thumbnail as a video.
                if (model.thumbnailIsVideo())
                    holder.imgPlayIcon.setVisibility(View.VISIBLE);
            }
        }

        holder.txtTitle.setText(model.title);
        if (holder.txtDescription != null)
            holder.txtDescription.setText(Utility.subStr(model.description, 200));

        holder.txtTime.setText(model.createdTimeAgo);
        // Counts go through Utility.numberFormat before display.
        holder.txtComments.setText(Utility.numberFormat(model.commentsCount));

        holder.txtViewsCount.setText(Utility.numberFormat(model.viewsCount));

        holder.btnLike.setText(Utility.numberFormat(model.likesCount));
        // The boolean like state is passed to LikeButtonView as the string "like" or "unLike".
        if (model.getLikeState()) {
            holder.btnLike.setLikeState("like");
        } else {
            holder.btnLike.setLikeState("unLike");
        }

        // Item Click
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is the value captured when this row was bound.
                    itemClickListener.onItemClick(view, position);
                }
            });

        // Like Click
        if (likeClickListener != null)
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like callback gets the button view and the bound position; the callback
                    // is expected to update the model and rebind.
                    likeClickListener.onItemClick(view, position);
                }
            });

        // Comments
        if (commentsClickListener != null)
            holder.btnComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // btnComments is a required view group, so this listener can always be
                    // attached when set.
                    commentsClickListener.onItemClick(view, position);
                }
            });

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lyt_images)
        @Nullable
        ViewGroup lytImages;
        @BindView(R.id.img_image1)
        @Nullable ImageView imgImage1;
        @BindView(R.id.img_play_icon1)
        @Nullable ImageView imgPlayIcon1;
        @BindView(R.id.img_image2)
        @Nullable ImageView imgImage2;
        @BindView(R.id.img_play_icon2)
        @Nullable ImageView imgPlayIcon2;
        @BindView(R.id.img_image3)
        @Nullable ImageView imgImage3;
        @BindView(R.id.img_play_icon3)
        @Nullable ImageView imgPlayIcon3;
        @BindView(R.id.img_image)
        @Nullable ImageView imgImage;
        @BindView(R.id.img_play_icon)
        @Nullable ImageView imgPlayIcon;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_comments)
        TextView txtComments;
        @BindView(R.id.btn_like)
        LikeButtonView btnLike;
        @BindView(R.id.btn_comments)
        ViewGroup btnComments;
        @BindView(R.id.txt_description)
        @Nullable TextView txtDescription;
        @BindView(R.id.txt_views_count)
        TextView txtViewsCount;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {

        this.itemClickListener = listener;
    }

    public void setOnLikeClickListener(OnItemClickListener listener) {

        this.likeClickListener = listener;
    }

    public void setOnCommentsClickListener(OnItemClickListener listener) {

        this.commentsClickListener = listener;
    }

}
