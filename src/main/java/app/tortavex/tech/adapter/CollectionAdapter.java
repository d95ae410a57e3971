/*
 * Turns CollectionModel items into rows of one layout chosen at construction, adapter_collection
 * unless another is passed. onCreateViewHolder inflates that layout and ItemViewHolder binds its
 * three views. onBindViewHolder sets the title, a formatted places count and an image, and
 * attaches the optional click listener. The list and the listener are held by reference and read
 * on each bind.
 */
package app.tortavex.tech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CollectionModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows collections with their image, title and number of places: a tile by default (Discover's
 * two-row strip), or any layout with the same ids, such as the adapter_collection_hr row.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ItemViewHolder> {
    private int layout;
    /**
     * A null list gives zero rows; otherwise the row count follows the list's size.
     */
    private List<CollectionModel> items;
    private OnItemClickListener itemClickListener;

    public CollectionAdapter(List<CollectionModel> items) {
        this.items = items;
        this.layout = R.layout.adapter_collection;
    }

    /**
     * The layout passed here must contain img_image, txt_title and txt_places_count.
     */
    public CollectionAdapter(List<CollectionModel> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_places_count)
        TextView txtPlacesCount;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every holder uses the same layout, so the view type argument i is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final CollectionModel item = items.get(position);
        viewHolder.txtTitle.setText(item.title);
        // The string resource is the format pattern, and the count goes through
        // Utility.numberFormat before it is placed into that pattern.
        viewHolder.txtPlacesCount.setText(String.format(
                viewHolder.itemView.getContext().getString(R.string.adapter_collection_places_count),
                Utility.numberFormat(item.placesCount)));
        // Lists show the thumbnail; the full image is the fallback when there is none.
        String image = (item.thumbnail != null && !item.thumbnail.isEmpty()) ? item.thumbnail : item.image;
        // When both thumbnail and image are null, an empty string is passed instead of null.
        IImage.displayImage(image == null ? "" : image, viewHolder.imgImage);
        // Read at bind time, so the listener must be set before rows are bound to reach them.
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
