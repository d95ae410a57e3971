/*
 * Turns BrandModel items into rows of one layout resource. The layout is fixed per adapter
 * instance, either adapter_brand or the one given to the second constructor, and
 * onCreateViewHolder inflates it for every holder. ItemViewHolder binds the image and title, and
 * onBindViewHolder fills them and attaches the optional click listener.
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
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.BrandModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows brands as a logo with a title: a horizontal strip by default (Discover), or any layout with
 * img_image and txt_title, such as adapter_brand_grid (BrandsActivity).
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ItemViewHolder> {
    /**
     * Layout resource id used for every row; it must contain img_image and txt_title, or holder
     * creation throws.
     */
    private int layout;
    /**
     * Kept as passed; null gives zero rows.
     */
    private List<BrandModel> items;
    private OnItemClickListener itemClickListener;

    public BrandAdapter(List<BrandModel> items) {
        this.items = items;
        this.layout = R.layout.adapter_brand;
    }

    public BrandAdapter(List<BrandModel> items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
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
        // There is a single view type, so the i argument is ignored and every row uses the same
        // layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final BrandModel item = items.get(position);
        viewHolder.txtTitle.setText(item.title);
        // A missing image shows the default placeholder.
        IImage.displayImage(item.image == null ? "" : item.image, viewHolder.imgImage);
        // Read at bind time; set the listener before the list is displayed so each row gets it.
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
