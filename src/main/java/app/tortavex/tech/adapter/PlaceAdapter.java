/*
 * Turns a list of PlaceModel into RecyclerView rows. Each row is inflated from a layout chosen at
 * construction and filled in onBindViewHolder from the model at that position. Views that a layout
 * may omit are set only when the holder found them. The click listeners are kept in fields by the
 * two setters and attached during binding, so only rows bound after a setter call carry that
 * listener. User coordinates of 0 count as "no location" and suppress the distance text.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.ColorHelper;
import app.tortavex.tech.helper.IImage;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CategoryModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.FollowButtonView;
import app.tortavex.tech.view.PriceClassView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ItemViewHolder> {

    private Context context;
    private List<PlaceModel> items;
    private OnItemClickListener itemClickListener;
    private OnItemClickListener followButtonClickListener;
    /**
     * Layout resource inflated for every row; the two-argument constructor uses
     * R.layout.adapter_place.
     */
    private int layout;
    /**
     * Left at 0 by the first two constructors, which turns off the distance text in
     * onBindViewHolder.
     */
    private double userLat;
    private double userLng;

    public PlaceAdapter(Context context, List<PlaceModel> items) {

        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_place;
    }

    public PlaceAdapter(Context context, List<PlaceModel> items, int layout) {

        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    public PlaceAdapter(Context context, List<PlaceModel> items, int layout, double userLat, double userLng) {

        this.context = context;
        this.items = items;
        this.layout = layout;
        this.userLat = userLat;
        this.userLng = userLng;
    }

    @NonNull
    @Override
    public PlaceAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaceAdapter.ItemViewHolder holder, final int position) {

        final PlaceModel model = items.get(position);
        // Only the first media entry's thumbnail is shown. A null or empty media list sets the
        // default drawable, which also replaces any image left from a recycled row.
        if (model.media != null && model.media.size() > 0) {
            IImage.displayImage(model.media.get(0).thumbnail, holder.imgImage);
        } else {
            holder.imgImage.setImageResource(R.drawable.img_default);
        }

        // Categories are merged into one string by CategoryModel; the empty-string branch clears
        // text left by a previous item.
        if (model.categories != null && model.categories.size() > 0) {
            String category = CategoryModel.seprateCategories(model.categories);
            holder.txtCategories.setText(category);
        } else {
            holder.txtCategories.setText("");
        }

        holder.txtRate.setText(Utility.rateValue(model.rate));
        // The circle background must be set first, because the next line tints whatever
        // getBackground returns. SRC_ATOP keeps the circle's shape and paints it in the rate
        // color.
        holder.txtRate.setBackground(context.getResources().getDrawable(R.drawable.bg_circle));
        holder.txtRate.getBackground().setColorFilter(ColorHelper.getPlaceRateColor(context, model.rate), PorterDuff.Mode.SRC_ATOP);
        holder.txtTitle.setText(model.title);
        holder.txtAddress.setText(model.address);
        // GONE rather than INVISIBLE, so rows that are not special take up no space for this view.
        holder.lytSpecial.setVisibility(model.special ? View.VISIBLE : View.GONE);

        // Shown only when offs is non-null and has at least one entry.
        if (holder.lytOff != null)
            holder.lytOff.setVisibility((model.offs == null || model.offs.size() <= 0) ? View.GONE : View.VISIBLE);

        if (holder.btnFollow != null) {
            // The boolean follow state is passed to FollowButtonView as the string "follow" or
            // "unFollow".
            if (model.getFollowState()) {
                holder.btnFollow.setFollowState("follow");
            } else {
                holder.btnFollow.setFollowState("unFollow");
            }
        }

        // Item Click
        if (itemClickListener != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound, not a position
                    // read at click time.
                    itemClickListener.onItemClick(v, position);
                }
            });

        // Follow Button Click
        if (holder.btnFollow != null && followButtonClickListener != null)
            holder.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same captured position, so the follow listener and the item
                    // listener report the same index for a row.
                    followButtonClickListener.onItemClick(v, position);
                }
            });

        // Shown only when the layout has a price class view; it receives the model's q5Value.
        if (holder.priceClass != null)
            holder.priceClass.setValue(model.q5Value);

        // Both coordinates must be non-zero. For example, an adapter built with only (context,
        // items, layout) has userLat 0, so txtDistance keeps whatever text it had.
        if (holder.txtDistance != null && userLat != 0 && userLng != 0)
            holder.txtDistance.setText(Utility.distance(userLat, userLng, model.lat, model.lng));

    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_image)
        ImageView imgImage;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_categories)
        TextView txtCategories;
        @BindView(R.id.txt_address)
        TextView txtAddress;
        @BindView(R.id.txt_rate)
        TextView txtRate;
        @BindView(R.id.lyt_special)
        ViewGroup lytSpecial;
        @BindView(R.id.lyt_off)
        @Nullable ViewGroup lytOff;
        @BindView(R.id.btn_follow)
        @Nullable FollowButtonView btnFollow;
        @BindView(R.id.txt_distance)
        @Nullable TextView txtDistance;
        @BindView(R.id.price_class)
        @Nullable
        PriceClassView priceClass;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnFollowButtonClickListener(OnItemClickListener listener) {
        this.followButtonClickListener = listener;
    }
}
