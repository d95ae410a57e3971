/*
 * Manages a RecyclerView grid of picked images that begins with an "add" tile. initItems places
 * the "add" tile at index 0; addImage puts each new image URI right after it, and clear keeps only
 * that tile. onBindViewHolder picks the row look by the item's type: the "add" tile shows only its
 * add image and calls the add listener, while image rows show the picture and a remove button.
 * Remove clicks either delete the item here by its token or are passed to the remove listener.
 * getItems returns everything except index 0 for the caller to use.
 */
package app.tortavex.tech.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.SelectImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ItemViewHolder> {
    /**
     * Set to the default row layout in the constructor; no setter is shown.
     */
    private int layout;
    private List<SelectImageModel> items;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener btnRemoveClickListener;
    private OnItemClickListener addItemClickListener;

    /**
     * initItems must run first, since every other method reads items and expects the "add" tile at
     * index 0.
     */
    public SelectImageAdapter() {
        initItems();
        layout = R.layout.adapter_select_image;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.img_image_add)
        ImageView imgImageAdd;
        @BindView(R.id.btn_remove)
        ImageView btnRemove;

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
        final SelectImageModel item = items.get(position);

        // Holders are recycled, so visibility and the row click are reset to the image state before
        // the type-specific changes below.
        viewHolder.imgImage.setVisibility(View.VISIBLE);
        viewHolder.imgImageAdd.setVisibility(View.GONE);
        viewHolder.btnRemove.setVisibility(View.VISIBLE);
        viewHolder.itemView.setOnClickListener(null);

        // A drawable resource wins over a URI; the "add" tile uses its drawable, and picked images
        // use their URI.
        if (item.drawable != 0) {
            viewHolder.imgImage.setImageResource(item.drawable);
        } else if (item.uri != null) {
            viewHolder.imgImage.setImageURI(item.uri);
        }

        if (item.type.equals("add")) {
            viewHolder.btnRemove.setVisibility(View.GONE);
            viewHolder.imgImage.setVisibility(View.GONE);
            viewHolder.imgImageAdd.setVisibility(View.VISIBLE);

            if (addItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addItemClickListener.onItemClick(view, position);
                    }
                });
            }
        }

        // With no remove listener the adapter drops the item itself by token and animates that
        // index out; with a listener it only reports the holder's current position and leaves the
        // list to the caller.
        if (item.type.equals("image")) {
            viewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnRemoveClickListener == null) {
                        int pos = remove(item.token);
                        notifyItemRemoved(pos);
                    } else {
                        btnRemoveClickListener.onItemClick(view, viewHolder.getAdapterPosition());
                    }
                }
            });
        }

        if (itemClickListener != null && item.type != "add") {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, viewHolder.getAdapterPosition());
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

    public void setOnBtnRemoveClickListener(OnItemClickListener btnRemoveClickListener) {
        this.btnRemoveClickListener = btnRemoveClickListener;
    }

    public void setOnAddItemClickListener(OnItemClickListener addItemClickListener) {
        this.addItemClickListener = addItemClickListener;
    }

    /**
     * Replaces the whole list, dropping any picked images, and sends no change notice.
     */
    public void initItems() {
        items = new ArrayList<>();
        SelectImageModel item = new SelectImageModel();
        item.type = "add";
        item.drawable = R.drawable.ic_add_image_line;
        items.add(item);
    }

    public void addImage(Uri uri) {
        SelectImageModel item = new SelectImageModel();
        item.uri = uri;
        item.type = "image";
        items.add(item);
        // New images are moved to index 1, directly after the "add" tile. Example: [add, A, B]
        // plus C becomes [add, A, B, C], then C moves from 3 to 1, giving [add, C, A, B], which
        // the list learns as an insert at 1. With the first image the list is [add, A], so it is
        // already in place.
        if (items.size() > 2) {
            int pos = items.size() - 1;
            SelectImageModel item2 = items.get(pos);
            items.remove(pos);
            items.add(1, item2);
            notifyItemInserted(1);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null for a null or empty list; with only the "add" tile it returns an empty list.
     * The copy drops index 0, so the caller never sees the "add" tile.
     */
    public List<SelectImageModel> getItems() {
        if (items == null || items.size() == 0) {
            return null;
        }
        List<SelectImageModel> pickedImages = new ArrayList<>();
        pickedImages.addAll(items);
        pickedImages.remove(0);
        return pickedImages;
    }

    /**
     * Removes the first item whose token matches and returns its former index; when no token
     * matches, the list is unchanged and 0 is returned.
     */
    public int remove(String token) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).token.equals(token)) {
                items.remove(i);
                return i;
            }
        }
        return 0;
    }

    /**
     * Keeps only element 0, the "add" tile, and redraws the whole list.
     */
    public void clear() {
        SelectImageModel item = items.get(0);
        items.clear();
        items.add(item);
        notifyDataSetChanged();
    }
}
