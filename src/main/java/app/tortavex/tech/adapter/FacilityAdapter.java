/*
 * Shows a list of FacilityModel titles in a RecyclerView, one TextView per row. onCreateViewHolder
 * inflates the row layout, and ItemViewHolder binds txtTitle through ButterKnife. onBindViewHolder
 * sets the title and, when a listener has been set, adds a click handler that reports the row's
 * position.
 */
package app.tortavex.tech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.FacilityModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.ItemViewHolder> {

    /**
     * The list is kept by reference; a null list yields zero rows.
     */
    private List<FacilityModel> items;
    private int layout;
    private OnItemClickListener itemClickListener;

    /**
     * The layout must contain a TextView with id txt_title, which the holder binds as required.
     */
    public FacilityAdapter(List<FacilityModel>items, int layout) {
        this.items = items;
        this.layout = layout;
    }

    /**
     * Uses adapter_facility as the row layout.
     */
    public FacilityAdapter(List<FacilityModel>items) {
        this.items = items;
        this.layout = R.layout.adapter_facility;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ItemViewHolder holder, final int position) {
        final FacilityModel item = items.get(position);

        holder.txtTitle.setText(item.title);

        // The handler is attached only if a listener exists at bind time. Rows bound earlier get
        // no handler until they are bound again.
        if (itemClickListener != null) {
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
        return items != null ? items.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
