/*
 * Presents a single-choice list of ItemModel filters in a RecyclerView and tracks the chosen entry
 * in selectedItem. onBindViewHolder draws each row as selected or normal by comparing ids with
 * selectedItem. A row's click handler moves the selection, rebinds the old and new rows, then
 * calls the listener. getSelectedItem gives the current choice to the caller.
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
import app.tortavex.tech.model.ItemModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ItemViewHolder> {
    private List<ItemModel> items;
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * This is the current choice; rows are compared to it by id for both drawing and click
     * handling.
     */
    private ItemModel selectedItem;


    public FilterItemAdapter(Context context, List<ItemModel> items, ItemModel selectedItem) {
        this.items = items;
        this.context = context;
        this.selectedItem = selectedItem;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_filter_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ItemViewHolder holder, final int position) {
        final ItemModel item = items.get(position);

        holder.txtTitle.setText(item.title);

        // A selected row gets the selected background and dark silver text, and every other row
        // gets the normal pair. Both are set on every bind, so a recycled row loses an old
        // highlight.
        if (item.id == selectedItem.id) {
            holder.item.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_item_selected));
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorSilverDark));
        } else {
            holder.item.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_item_normal));
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorSilver));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index of the previous choice is taken before selectedItem changes, so the
                // first notifyItemChanged below redraws the old row.
                int indexOfSelectItem = items.indexOf(selectedItem);
                // Clicking the entry that is already chosen does nothing, and the listener is not
                // told.
                if (selectedItem.id == item.id) {
                    return;
                }

                selectedItem = item;
                // For example, moving the choice from row 2 to row 5 rebinds both rows: row 2 goes
                // back to normal and row 5 becomes selected.
                notifyItemChanged(indexOfSelectItem);
                notifyItemChanged(position);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public List<ItemModel> getItems() {
        return items;
    }

    public ItemModel getSelectedItem() {
        return selectedItem;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lyt_item)
        ViewGroup item;
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
