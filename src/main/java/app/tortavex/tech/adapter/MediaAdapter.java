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
import app.tortavex.tech.model.MediaModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows media thumbnails, with a play icon over videos: a horizontal strip by default (a comment's
 * photos), or any layout with the same ids, such as the adapter_media_square grid cell.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ItemViewHolder> {
    private int layout;
    private List<MediaModel> items;
    private OnItemClickListener itemClickListener;

    public MediaAdapter(List<MediaModel> items) {
        this.items = items;
        this.layout = R.layout.adapter_media;
    }

    /**
     * The layout passed here must contain img_image and img_play_icon.
     */
    public MediaAdapter(List<MediaModel> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.img_play_icon)
        ImageView imgPlayIcon;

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
        final MediaModel item = items.get(position);
        IImage.displayImage(item.thumbnail == null ? "" : item.thumbnail, viewHolder.imgImage);
        // Set on every bind, because a recycled holder may come from a video.
        viewHolder.imgPlayIcon.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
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
