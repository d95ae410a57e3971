/*
 * Adapts a list of magazine posts to a RecyclerView. onCreateViewHolder inflates adapter_mag_post,
 * and the holder's constructor binds its image and title views. onBindViewHolder fills them from
 * the post at that position, and hands the row view and that position to the optional listener on
 * tap. getItemCount treats a null list as empty, so the adapter can be set before any posts
 * arrive.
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
import app.tortavex.tech.model.MagPostModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Shows magazine posts as an image card with the post title. Clicks report the adapter position
 * captured at bind time; Discover opens the post in the in-app browser.
 */
public class MagPostAdapter extends RecyclerView.Adapter<MagPostAdapter.ItemViewHolder> {
    /**
     * Kept by reference, the same list the caller passed in, so the caller's later changes show
     * only after a notify call.
     */
    private List<MagPostModel> items;
    /**
     * Read only while rows are being bound, so it must be set before the list is shown for every
     * row to respond to taps.
     */
    private OnItemClickListener itemClickListener;

    public MagPostAdapter(List<MagPostModel> items) {
        this.items = items;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind creates MagPostAdapter$ItemViewHolder_ViewBinding for this holder,
            // which fills imgImage and txtTitle or throws if the row lacks either id.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mag_post, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder viewHolder, final int position) {
        final MagPostModel item = items.get(position);
        viewHolder.txtTitle.setText(item.title);
        // A post without an image shows the default placeholder.
        IImage.displayImage(item.image == null ? "" : item.image, viewHolder.imgImage);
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
