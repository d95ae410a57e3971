/*
 * Shows ItemModel titles in a RecyclerView and lets the user toggle each one in or out of a
 * selection list supplied by the caller. checkSelected tests membership by id, so a selected entry
 * need not be the same object as the row's item. A click adds or removes the item, rebinds that
 * row so it gets the normal or selected background and text color, and then notifies the optional
 * listener. The adapter changes the list it was given, and getSelectedItems returns that same
 * list.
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

public class MultiSelectItemAdapter extends RecyclerView.Adapter<MultiSelectItemAdapter.ItemViewHolder> {

    private Context context;
    private List<ItemModel> items;
    private OnItemClickListener itemClickListener;
    /**
     * Selection state shared with the caller. checkSelected treats a null list as having nothing
     * selected.
     */
    private List<ItemModel> selectedItems;

    public MultiSelectItemAdapter(Context context, List<ItemModel> items, List<ItemModel> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @NonNull
    @Override
    public MultiSelectItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_multi_select_item, viewGroup, false);
        return new MultiSelectItemAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectItemAdapter.ItemViewHolder holder, final int position) {
        final ItemModel item = items.get(position);
        holder.txtTitle.setText(item.title);

        // An index of -1 means no selected entry has this item's id; any other value picks the
        // highlighted style.
        int index = checkSelected(item);
        if (index == -1) {
            holder.item.setBackground(context.getResources().getDrawable(R.drawable.bg_item_normal));
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorGray));
        } else {
            holder.item.setBackground(context.getResources().getDrawable(R.drawable.bg_item_selected));
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up again at click time instead of reusing index, since earlier
                // clicks may have changed the list. With selected ids [4, 9], clicking the row
                // with id 9 gives i = 1, so the entry at index 1 is removed.
                int i = checkSelected(item);
                if (i == -1) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(i);
                }
                // Rebinds only this row so its style follows the new selection state; the listener
                // is called after that.
                notifyItemChanged(position);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return items.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<ItemModel> getItems() {
        return this.items;
    }

    public List<ItemModel> getSelectedItems() {
        return this.selectedItems;
    }

    // Index of the item with the same id in the selected list, or -1 if not selected
    private int checkSelected(ItemModel item) {
        if (this.selectedItems == null) {
            return -1;
        }
        // Returns the first match, so if two selected entries share an id, each click removes only
        // one of them.
        for (int i = 0, size = this.selectedItems.size(); i < size; i++) {
            if (this.selectedItems.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The holder's item field is the lyt_item container, whose background switches between the
     * normal and selected drawables.
     */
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
