/*
 * Adapts a list of menu images to a RecyclerView, one adapter_menu_image row per item.
 * onBindViewHolder shows either the thumbnail or the add tile, depending on the item's addImage
 * flag. A tap hands the row view and its bound position to the listener, which reads the item at
 * that position to tell the tile from a photo. A null list counts as empty.
 */
package app.tortavex.tech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.MenuImageModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows a place's menu photos as thumbnails. An item with addImage set shows the "add image" tile
 * instead; the click listener tells the two apart through the item.
 */
public class MenuImagesAdapter extends RecyclerView.Adapter<MenuImagesAdapter.ItemViewHolder> {
    /**
     * Kept by reference, so the caller's changes show after a notify call; an addImage item can
     * sit at any position, since binding checks each item on its own.
     */
    private List<MenuImageModel> items;
    /**
     * Consulted only while binding, so set it before rows are bound.
     */
    private OnItemClickListener itemClickListener;

    public MenuImagesAdapter(List<MenuImageModel> items) {
        this.items = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.img_image_add)
        ImageView imgImageAdd;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills imgImage and imgImageAdd through MenuImagesAdapter$ItemViewHolder_ViewBinding;
            // a row layout lacking either id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_menu_image, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final MenuImageModel item = items.get(position);
        // Both views are set on every bind, because holders are recycled between the two kinds.
        if (item.addImage) {
            viewHolder.imgImage.setVisibility(View.GONE);
            viewHolder.imgImageAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgImageAdd.setVisibility(View.GONE);
            viewHolder.imgImage.setVisibility(View.VISIBLE);
            // The add-tile branch loads nothing, so imgImage may still hold an earlier photo
            // there, but it stays hidden.
            IImage.displayImage(item.thumbnail == null ? "" : item.thumbnail, viewHolder.imgImage);
        }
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
