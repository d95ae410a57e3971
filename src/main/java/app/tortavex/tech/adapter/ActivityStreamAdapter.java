/*
 * Binds a list of ActivityStreamModel rows into adapter_activity_stream views for a RecyclerView.
 * onCreateViewHolder inflates a row, and ItemViewHolder binds its four views through ButterKnife.
 * onBindViewHolder then fills them from the item at that position, resetting the avatar and the
 * description's visibility on every bind because holders are recycled. An optional
 * OnItemClickListener, set through setOnItemClickListener, receives the clicked row's view and
 * position.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.ActivityStreamModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows one ActivityStreamModel per row: the actor's avatar, the activity text, its description
 * and its created-time-ago text.
 */
public class ActivityStreamAdapter extends RecyclerView.Adapter<ActivityStreamAdapter.ItemViewHolder> {

    /**
     * The caller's list is kept as is, so later edits to it reach the rows once the adapter is
     * notified; a null list shows no rows.
     */
    private List<ActivityStreamModel> items;
    /**
     * Null until setOnItemClickListener runs; while it is null, rows are bound without a click
     * handler.
     */
    private OnItemClickListener itemClickListener;

    public ActivityStreamAdapter(Context context, List<ActivityStreamModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ActivityStreamAdapter.ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row root's layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_activity_stream, viewGroup, false);
        return new ActivityStreamAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityStreamAdapter.ItemViewHolder holder, final int position) {
        ActivityStreamModel item = items.get(position);

        // Without an actor the default avatar is set, so a recycled row does not keep another
        // user's picture.
        if (item.actorUser != null) {
            IImage.setUserAvatar(item.actorUser.avatar, holder.imgAvatar);
        } else {
            holder.imgAvatar.setImageResource(R.drawable.img_avatar);
        }
        holder.txtText.setText(item.text);
        holder.txtTime.setText(item.createdTimeAgo);

        // Set in both directions because holders are reused between rows.
        if (item.description == null || item.description.isEmpty()) {
            holder.txtDescription.setVisibility(View.GONE);
        } else {
            holder.txtDescription.setVisibility(View.VISIBLE);
            holder.txtDescription.setText(item.description);
        }

        // The listener is read at bind time, so set it before rows are bound; rows bound earlier
        // get a handler only when they are bound again.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; ButterKnife fills the four
     * fields in the constructor, once per holder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;

        @BindView(R.id.txt_text)
        TextView txtText;

        @BindView(R.id.txt_description)
        TextView txtDescription;

        @BindView(R.id.txt_time)
        TextView txtTime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
