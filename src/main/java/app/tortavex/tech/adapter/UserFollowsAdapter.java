/*
 * Lists FollowModel entries and shows from each either the followed user or the follower, chosen
 * by the type string given at construction. onBindViewHolder picks that user, fills the avatar,
 * name, @username and optional VIP badge, and decides whether the follow button appears. Clicks on
 * the follow button and on the row are not handled here. They are passed with the position to
 * OnItemClickListener instances set through the two setters, so those must be set before rows are
 * bound.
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
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.FollowModel;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class UserFollowsAdapter extends RecyclerView.Adapter<UserFollowsAdapter.ItemViewHolder> {

    private OnItemClickListener itemClickListener;
    private OnItemClickListener followButtonClickListener;

    private int layout;
    private List<FollowModel> items;
    /**
     * Only the exact value "following" shows followingUser; any other value, including another
     * letter case, shows followerUser. It must not be null, since equals is called on it.
     */
    private String followType;

    private String followState;
    /**
     * Stays 0 when the two-argument constructor is used, which hides the follow button on every
     * row.
     */
    private long userId;

    public UserFollowsAdapter(List<FollowModel> items, String type) {
        this.items = items;
        this.layout = R.layout.adapter_user_follows;
        this.followType = type;
    }

    public UserFollowsAdapter(List<FollowModel> items, String type, long userId) {
        this.items = items;
        this.followType = type;
        this.userId = userId;
        this.layout = R.layout.adapter_user_follows;
    }

    /**
     * The given layout must hold img_avatar, txt_name, txt_username and btn_follow, which are
     * required lookups; lyt_vip may be absent.
     */
    public UserFollowsAdapter(List<FollowModel> items, String type, long userId, int layout) {
        this.items = items;
        this.followType = type;
        this.userId = userId;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final FollowModel model = this.items.get(position);

        UserModel shownUser;

        // With type "following", a model whose followingUser is user A shows A; with type
        // "followers", the same model shows its followerUser.
        if (followType.equals("following")) {
            shownUser = model.followingUser;
        } else {
            shownUser = model.followerUser;
        }

        IImage.setUserAvatar(shownUser.avatar, holder.imgAvatar);

        holder.txtName.setText(shownUser.name);
        holder.txtUsername.setText("@" + shownUser.username.toLowerCase());

        // follow button
        if (holder.btnFollow != null) {
            // The button shows only when userId is set and differs from the shown user. For
            // example, userId 5 hides it on the row for user 5, and userId 0 hides it on all rows.
            if (this.userId != 0 && this.userId != shownUser.remoteId) {
                holder.btnFollow.setVisibility(View.VISIBLE);

                if (shownUser.getFollowerState()) {
                    holder.btnFollow.setFollowState("follow");
                } else {
                    holder.btnFollow.setFollowState("unFollow");
                }

                // Without a listener, this adapter gives the button no click handler; the position
                // passed is the one captured at bind time.
                if (this.followButtonClickListener != null) {
                    holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followButtonClickListener.onItemClick(v, position);
                        }
                    });
                }
            } else {
                holder.btnFollow.setVisibility(View.GONE);
            }
        }

        if (holder.lytVipBadge != null) {
            holder.lytVipBadge.setVisibility(shownUser.clubState ? View.VISIBLE : View.GONE);
        }

        // The row listener is attached only when set before this bind; it receives the clicked
        // view and the bound position.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnFollowButtonClickListener(OnItemClickListener clickListener) {
        this.followButtonClickListener = clickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatar;

        @BindView(R.id.lyt_vip)
        @Nullable
        ViewGroup lytVipBadge;

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.txt_username)
        TextView txtUsername;

        @BindView(R.id.btn_follow)
        FollowButtonView btnFollow;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
