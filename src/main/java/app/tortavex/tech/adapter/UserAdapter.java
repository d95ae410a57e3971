/*
 * Lists UserModel entries as rows with an avatar, a name, a lowercase @username, a follow button
 * and an optional VIP badge. The constructor builds a FollowApiHelper from the context, so the
 * context passed in must be an Activity or the cast throws ClassCastException. Follow button
 * clicks go to FollowApiHelper.userFollow with the row's user and the button. Clicks on the rest
 * of the row open UserProfileActivity with the user's remoteId under USER_ID.
 */
package app.tortavex.tech.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.UserProfileActivity;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ItemViewHolder> {

    private Context context;
    private List<UserModel> items;
    private int layout;

    private FollowApiHelper followApiHelper;

    /**
     * Compared with each row's remoteId to hide the follow button on that user's own row; 0 turns
     * the comparison off.
     */
    private long userId;

    public UserAdapter(Context context, List<UserModel> items, long userIdRemote) {
        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_user;

        followApiHelper = new FollowApiHelper((Activity) context);

        userId = userIdRemote;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final UserModel user = this.items.get(position);

        IImage.setUserAvatar(user.avatar, holder.imgAvatar);

        holder.txtName.setText(user.name);
        // username must be non-null here; for example "AbC" is shown as "@abc".
        holder.txtUsername.setText("@" + user.username.toLowerCase());

        // follow button
        if (this.userId != 0 && this.userId == user.remoteId) {
            holder.btnFollow.setVisibility(View.GONE);
        } else {
            holder.btnFollow.setVisibility(View.VISIBLE);

            // getFollowerState picks which of the two state strings the button receives.
            if (user.getFollowerState()) {
                holder.btnFollow.setFollowState("follow");
            } else {
                holder.btnFollow.setFollowState("unFollow");
            }

            holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followApiHelper.userFollow(user, (FollowButtonView) v);
                }
            });
        }

        // lytVipBadge is null when the inflated layout has no lyt_vip view.
        if (holder.lytVipBadge != null) {
            holder.lytVipBadge.setVisibility(user.clubState ? View.VISIBLE : View.GONE);
        }

        // The row listener is set on every bind, so a recycled row always opens the profile of the
        // user it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("USER_ID", user.remoteId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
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
