/*
 * Lists contacts as UserModel rows that either have a remote id or carry only a mobile number.
 * onBindViewHolder splits on remoteId. A non-zero id shows the lowercase @username, a follow
 * button wired to FollowApiHelper and a row click that opens UserProfileActivity. Zero shows the
 * mobile number, clears the row click and shows an invite button that shares a formatted
 * invitation text. filterList swaps in another list and redraws every row. The context must be an
 * Activity, because the constructor casts it for FollowApiHelper.
 */
package app.tortavex.tech.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.UserProfileActivity;
import app.tortavex.tech.helper.FollowApiHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.UserModel;
import app.tortavex.tech.view.FollowButtonView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class UserContactsAdapter extends RecyclerView.Adapter<UserContactsAdapter.ItemViewHolder> {

    private OnItemClickListener itemClickListener;
    private OnItemClickListener followButtonClickListener;
    private OnItemClickListener inviteButtonClickListener;

    private Context context;
    private FollowApiHelper followApiHelper;

    /**
     * Replaced wholesale by filterList; the adapter keeps the reference it is given and does not
     * copy it.
     */
    private List<UserModel> items;

    public UserContactsAdapter(Context context, List<UserModel> items) {
        this.context = context;
        this.items = items;

        followApiHelper = new FollowApiHelper((Activity) context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates R.layout.adapter_user_contact_hr; no other layout can be passed in.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_contact_hr, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final UserModel user = this.items.get(position);

        IImage.setUserAvatar(user.avatar, holder.imgAvatr);
        holder.txtName.setText(user.name);

        // For example, remoteId 57 takes this branch with username and follow button, while
        // remoteId 0 takes the invite branch with the mobile number.
        if (user.remoteId != 0) {
            holder.txtUsername.setText("@" + user.username.toLowerCase());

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

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    intent.putExtra("USER_ID", user.remoteId);
                    context.startActivity(intent);
                }
            });

            // Both buttons' visibility is set in each branch because holders are recycled. A
            // holder that last showed an invite button must hide it when rebound to a user with an
            // id, and the other way round.
            holder.btnInvite.setVisibility(View.GONE);
            holder.btnFollow.setVisibility(View.VISIBLE);
        } else {
            holder.txtUsername.setText(user.mobile);

            // Removes a profile click left from a recycled holder, so rows with only a mobile
            // number are not clickable.
            holder.itemView.setOnClickListener(null);

            holder.btnInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string resource holds a format placeholder, which is filled with the
                    // download address before the text is shared.
                    String text = context.getString(R.string.contact_invite_tortavex_text);

                    text = String.format(text,
                            "https://app.example/dl");

                    // Receives the context, the filled invitation text and a base address.
                    Utility.shareTextUrl(context, text, "https://app.example");
                }
            });

            holder.btnFollow.setVisibility(View.GONE);
            holder.btnInvite.setVisibility(View.VISIBLE);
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_avatar)
        ImageView imgAvatr;

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.txt_username)
        TextView txtUsername;

        @BindView(R.id.btn_follow)
        FollowButtonView btnFollow;

        @BindView(R.id.btn_invite)
        Button btnInvite;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnFollowButtonClickListener(OnItemClickListener clickListener) {
        this.followButtonClickListener = clickListener;
    }

    public void setOnInviteButtonClickListener(OnItemClickListener clickListener) {
        this.inviteButtonClickListener = clickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, since no per-item change is worked out. Passing null
     * shows an empty list through getItemCount.
     */
    public void filterList(List<UserModel> filteredUsers) {
        this.items = filteredUsers;
        notifyDataSetChanged();
    }

}
