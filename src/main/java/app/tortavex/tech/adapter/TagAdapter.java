/*
 * Shows a RecyclerView list of TagModel titles, one text row for each tag, using a default layout
 * or one chosen by the caller. Each row binds only the txt_title view. An item click listener, if
 * set before binding, gets the clicked view and the position captured at bind time. A null list
 * gives zero rows.
 */
package app.tortavex.tech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.TagModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ItemViewHolder> {
    private int layout;
    private List<TagModel> items;
    private OnItemClickListener itemClickListener;

    public TagAdapter(List<TagModel> items) {
        this.items = items;
        this.layout = R.layout.adapter_tag;
    }

    /**
     * A custom layout must contain a TextView with id txt_title, since the holder's binding
     * requires it and fails without it.
     */
    public TagAdapter(List<TagModel> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final TagModel item = items.get(position);
        viewHolder.txtTitle.setText(item.title);
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
