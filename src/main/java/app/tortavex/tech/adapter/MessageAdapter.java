/*
 * Shows MessageModel entries in a RecyclerView, each row holding the description and its relative
 * time text. onCreateViewHolder inflates the configured row layout, and the holder fills its view
 * fields through ButterKnife. onBindViewHolder then writes the entry at that position into those
 * views. Clicks are reported with the position only if a listener was set, so the listener must be
 * set before rows are bound for them to respond.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.MessageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ItemViewHolder> {

    private Context context;
    private List<MessageModel> items;
    private OnItemClickListener itemClickListener;
    /**
     * Resource inflated for every row. Whatever layout is used must contain txt_message and
     * txt_time, because the holder's binding requires both.
     */
    private int layout;

    public MessageAdapter(Context context, List<MessageModel> items) {
        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_message;
    }

    /**
     * Takes a different row layout that still has the same two view ids.
     */
    public MessageAdapter(Context context, List<MessageModel> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public MessageAdapter.ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layout, viewGroup, false);
        return new MessageAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ItemViewHolder holder, int position) {
        MessageModel item = items.get(position);
        holder.txtMessage.setText(item.description);
        holder.txtTime.setText(item.createdTimeAgo);

        // With no listener, no click handler is attached, and a row bound at that time stays
        // unclickable until it is bound again.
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
        // A null list is reported as zero rows rather than failing on size().
        if (this.items != null) {
            return items.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the row's two text views. The ButterKnife.bind call in the constructor assigns both
     * fields from itemView before any bind happens.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_message)
        TextView txtMessage;

        @BindView(R.id.txt_time)
        TextView txtTime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
