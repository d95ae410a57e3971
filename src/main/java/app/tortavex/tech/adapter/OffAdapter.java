/*
 * Lists OffModel entries in a RecyclerView as rows with an image, a title, the place address and a
 * coloured label. onBindViewHolder fills each row from the entry at its position, and IImage loads
 * the picture. Both the label background and the special badge background are tinted with the one
 * colour ColorHelper derives from the entry's type and value. Row clicks go to the optional
 * listener together with the position.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.OffModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class OffAdapter extends RecyclerView.Adapter<OffAdapter.ItemViewHolder> {

    private Context context;
    private List<OffModel> items;
    private OnItemClickListener itemClickListener;
    /**
     * Row layout to inflate. It must contain all five ids the holder binds.
     */
    private int layout;

    public OffAdapter(Context context, List<OffModel> items) {
        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_off;
    }

    public OffAdapter(Context context, List<OffModel> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public OffAdapter.ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(this.layout, viewGroup, false);
        return new OffAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OffAdapter.ItemViewHolder holder, int position) {
        OffModel item = items.get(position);

        IImage.displayImage(item.image, holder.imgImage);
        holder.txtTitle.setText(item.title);
        // Dereferences item.place, so every entry shown here needs a place.
        holder.txtAddress.setText(item.place.address);
        holder.txtLabel.setText(item.label);

        // SRC_ATOP draws the colour only where the drawable is opaque, so the label keeps its
        // shape and is filled with the type-based colour.
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_off_label);
        drawable.setColorFilter(ColorHelper.getOffLabelColor(context, item.type, item.value), PorterDuff.Mode.SRC_ATOP);
        holder.txtLabel.setBackground(drawable);

        // GONE hides the badge and also frees its space when the entry is not special. The badge
        // is tinted the same way either way.
        holder.lytSpecial.setVisibility(item.special ? View.VISIBLE : View.GONE);
        Drawable drawableSpecial = context.getResources().getDrawable(R.drawable.bg_off_label);
        drawableSpecial.setColorFilter(ColorHelper.getOffLabelColor(context, item.type, item.value), PorterDuff.Mode.SRC_ATOP);

        holder.lytSpecial.setBackground(drawableSpecial);

        // Rows bound while no listener is set get no click handler.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (this.items != null) {
            return items.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the five row views, which ButterKnife.bind assigns in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_image)
        ImageView imgImage;

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_address)
        TextView txtAddress;

        @BindView(R.id.txt_label)
        TextView txtLabel;

        @BindView(R.id.lyt_special)
        ViewGroup lytSpecial;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
