/*
 * Binds AdModel items to adapter_ad rows that hold one ImageView. onCreateViewHolder inflates the
 * row and ItemViewHolder binds the image through ButterKnife. onBindViewHolder loads the ad image,
 * sets the ad title as the image's accessibility description, and attaches the optional click
 * listener.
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
import app.tortavex.tech.model.AdModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows ads as full-width banner images. Clicks report the adapter position captured at bind
 * time; AdsHelper opens the ad's target.
 */
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.ItemViewHolder> {
    /**
     * Stored as given; a null list counts as zero rows in getItemCount.
     */
    private List<AdModel> items;
    private OnItemClickListener itemClickListener;

    public AdAdapter(List<AdModel> items) {
        this.items = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ad, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final AdModel item = items.get(position);
        // An empty or missing image shows the ad placeholder.
        IImage.setAdImage(item.image == null ? "" : item.image, viewHolder.imgImage);
        // A null title clears the description, so a recycled row does not keep the previous ad's
        // text.
        viewHolder.imgImage.setContentDescription(item.title);
        // Checked at bind time: set the listener before the list is shown, or rows already bound
        // stay without a handler.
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
