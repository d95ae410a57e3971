/*
 * Turns ItemModel items into rows that show only each item's title, in a layout given at
 * construction. onCreateViewHolder inflates that layout for every holder, and ItemViewHolder binds
 * txt_title through ButterKnife. onBindViewHolder sets the title and attaches the optional click
 * listener with the position the row had when it was bound.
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
import app.tortavex.tech.model.ItemModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows ItemModel titles in the given row layout, such as adapter_item_inline for the category,
 * cuisine and food chips on a place page. The layout must contain txt_title.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    /**
     * There is no default layout: the only constructor requires a layout resource id.
     */
    private int layout;
    /**
     * Used as passed; null means zero rows.
     */
    private List<ItemModel> items;
    private OnItemClickListener itemClickListener;

    public ItemAdapter(List<ItemModel> items, int layout) {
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
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final ItemModel item = items.get(position);
        viewHolder.txtTitle.setText(item.title);
        // Read on each bind; a listener set after rows are shown reaches those rows only when they
        // are bound again.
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
