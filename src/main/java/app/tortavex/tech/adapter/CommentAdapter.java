/*
 * Binds a list of CommentModel entries to rows in a RecyclerView, using one layout chosen at
 * construction. onCreateViewHolder inflates that layout, and ItemViewHolder fetches its views
 * through ButterKnife. onBindViewHolder then fills a row from the comment at that position, hiding
 * or clearing the optional parts that the layout lacks or that the comment does not use. Five
 * optional OnItemClickListener callbacks, set through the setters, receive the clicked view and
 * the bound position. removeItem and addItem change the list passed in at construction and notify
 * the RecyclerView.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CommentModel;
import app.tortavex.tech.model.MediaModel;
import app.tortavex.tech.view.LikeButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ItemViewHolder> {

    /**
     * The list is held by reference, not copied, so changes made by the caller or by removeItem
     * and addItem are what the RecyclerView shows; a null list gives zero rows.
     */
    private List<CommentModel> items;
    /**
     * This layout resource is inflated for every row, and it decides which of the optional views
     * exist.
     */
    private int layout;
    /**
     * When false, the place and post title bars stay hidden even for comments that have a place or
     * post.
     */
    private boolean showTitle;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener likeClickListener;
    private OnItemClickListener replyClickListener;
    private OnItemClickListener btnMoreClickListener;
    private OnItemClickListener authorClickListener;
    /**
     * Used to inflate thumbnails, convert dp sizes and load strings.
     */
    private Context context;

    public CommentAdapter(Context context, List<CommentModel> items, int layout, boolean showTitle) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.showTitle = showTitle;
    }

    /**
     * Same as the four-argument form with showTitle set to true.
     */
    public CommentAdapter(Context context, List<CommentModel> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.showTitle = true;
    }

    /**
     * Defaults to adapter_comment_hr_user with titles shown.
     */
    public CommentAdapter(Context context, List<CommentModel> items) {
        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_comment_hr_user;
        this.showTitle = true;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ItemViewHolder holder, final int position) {
        final CommentModel item = items.get(position);

        holder.txtTime.setText(item.createdTimeAgo);
        holder.txtMessage.setText(item.message);
        // Clears thumbnails left over from the comment this recycled row showed before, so images
        // do not pile up across binds.
        if (holder.lytImages != null)
            holder.lytImages.removeAllViews();

        if (holder.lytImages != null && item.media != null && item.media.size() > 0) {
            final int MAX_NUMBER_OF_IMAGE = 5;
            int count = 0;
            for (MediaModel media : item.media) {

                // The check runs before the add, so counts 0 through 4 pass: at most five
                // thumbnails, e.g. eight media give five.
                if (count >= MAX_NUMBER_OF_IMAGE) {
                    break;
                }

                ImageView newImage = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.lyt_comment_image_item, null);
                IImage.displayImage(media.thumbnail, newImage);
                // Each thumbnail is a 40 dp square, converted to pixels for the screen density;
                // the 5 side margins set below are raw pixels, not dp.
                int width = Utility.getDpSize(context, 40);
                int height = Utility.getDpSize(context, 40);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(5, 0, 5, 0);
                newImage.setLayoutParams(layoutParams);
                holder.lytImages.removeView(newImage);
                holder.lytImages.addView(newImage);
                count++;
            }
        }

        if (holder.lytAuthor != null) {
            // A recycled row drops the previous comment's author click; only a user author gets one.
            holder.lytAuthor.setOnClickListener(null);
            holder.lytAuthor.setClickable(false);
            if (item.user != null) {
                IImage.setUserAvatar(item.user.avatar, holder.imgAvatar);
                holder.txtAuthor.setText(item.user.name);

                if (authorClickListener != null) {
                    holder.lytAuthor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            authorClickListener.onItemClick(view, position);
                        }
                    });
                }
            } else if (item.adminId != 0) {
                holder.txtAuthor.setText(context.getString(R.string.tortavex_user_name));
                holder.imgAvatar.setImageResource(R.drawable.img_tortavex_avatar);
            } else {
                // With no user and no adminId, the author name is left blank under the default avatar.
                holder.txtAuthor.setText("");
                IImage.setUserAvatar(null, holder.imgAvatar);
            }
        }

        if (holder.txtOwner != null) {
            // Only an author value of exactly 1 hides the owner label; any other value, such as 0
            // or 2, shows authorLabel.
            if (item.author != 1) {
                holder.txtOwner.setVisibility(View.VISIBLE);
                holder.txtOwner.setText(item.authorLabel);
            } else {
                holder.txtOwner.setVisibility(View.GONE);
                holder.txtOwner.setText("");
            }
        }

        // The place bar shows when the layout has it, the comment has a place and showTitle is on.
        // Otherwise it is hidden and its text cleared, so a recycled row does not keep an old
        // title.
        if (holder.lytPlaceTitle != null && item.place != null && showTitle) {
            holder.lytPlaceTitle.setVisibility(View.VISIBLE);
            holder.txtPlaceTitle.setText(item.place.title);
        } else if (holder.lytPlaceTitle != null) {
            holder.lytPlaceTitle.setVisibility(View.GONE);
            holder.txtPlaceTitle.setText("");
        }

        // Same rule as the place title, applied to the post title bar.
        if (holder.lytPostTitle != null && item.post != null && showTitle) {
            holder.lytPostTitle.setVisibility(View.VISIBLE);
            holder.txtPostTitle.setText(item.post.title);
        } else if (holder.lytPostTitle != null) {
            holder.lytPostTitle.setVisibility(View.GONE);
            holder.txtPostTitle.setText("");
        }

        holder.btnLike.setText(Utility.numberFormat(item.likesCount));
        // LikeButtonView takes its state as the string "like" or "unLike".
        if (item.getLikeState()) {
            holder.btnLike.setLikeState("like");
        } else {
            holder.btnLike.setLikeState("unLike");
        }
        if (likeClickListener != null) {
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    likeClickListener.onItemClick(view, position);
                }
            });
        }

        // Only comments with parentId 0 get a reply button, and only when the layout has one and a
        // reply listener is set.
        if (holder.btnReply != null && replyClickListener != null && item.parentId == 0L) {
            holder.btnReply.setVisibility(View.VISIBLE);
            holder.btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClickListener.onItemClick(v, position);
                }
            });
        } else if (holder.btnReply != null) {
            holder.btnReply.setVisibility(View.GONE);
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }

        // The more button shows only for comments that have a user author and when a listener is
        // set; admin and anonymous comments hide it.
        if (btnMoreClickListener != null && item.user != null) {
            holder.btnMore.setVisibility(View.VISIBLE);
            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnMoreClickListener.onItemClick(v, position);
                }
            });
        } else {
            holder.btnMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public void setOnLikeClickListener(OnItemClickListener mLikeClickListener) {
        this.likeClickListener = mLikeClickListener;
    }

    public void setOnReplyClickListener(OnItemClickListener mReplyClickListener) {
        this.replyClickListener = mReplyClickListener;
    }

    public void setOnBtnMoreClickListener(OnItemClickListener mBtnMoreClickListener) {
        this.btnMoreClickListener = mBtnMoreClickListener;
    }

    public void setOnAuthorClickListener(OnItemClickListener mAuthorClickListener) {
        this.authorClickListener = mAuthorClickListener;
    }

    /**
     * Removes the entry, animates the removal and rebinds rows from that position on, so the
     * positions their click handlers captured match the shifted list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    // Appends the comment, then moves it to the top of the list
    public void addItem(CommentModel item) {
        items.add(item);
        // For example, with three comments the new one lands at index 3, is taken out and put back
        // at 0, and the others shift to 1 through 3.
        int element = items.size() - 1;
        CommentModel temp = items.get(element);
        items.remove(element);
        items.add(0, temp);
        // Reports the move from the old last index to 0, and the full refresh that follows rebinds
        // every row so the captured click positions match the new order.
        notifyItemMoved(element, 0);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_message)
        TextView txtMessage;
        @BindView(R.id.btn_like)
        LikeButtonView btnLike;
        @BindView(R.id.btn_more)
        ImageView btnMore;
        @Nullable
        @BindView(R.id.txt_owner)
        TextView txtOwner;
        @Nullable
        @BindView(R.id.lyt_place_title)
        ViewGroup lytPlaceTitle;
        @Nullable
        @BindView(R.id.txt_place_title)
        TextView txtPlaceTitle;
        @Nullable
        @BindView(R.id.lyt_post_title)
        ViewGroup lytPostTitle;
        @Nullable
        @BindView(R.id.txt_post_title)
        TextView txtPostTitle;
        @Nullable
        @BindView(R.id.lyt_author)
        ViewGroup lytAuthor;
        @Nullable
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @Nullable
        @BindView(R.id.txt_author)
        TextView txtAuthor;
        @Nullable
        @BindView(R.id.lyt_images)
        ViewGroup lytImages;
        @Nullable
        @BindView(R.id.btn_reply)
        ViewGroup btnReply;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields through CommentAdapter$ItemViewHolder_ViewBinding; a required id
            // missing from the layout throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
