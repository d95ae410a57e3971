/*
 * Shows a list of TransactionModel entries in a RecyclerView, one inflated row per entry.
 * onCreateViewHolder inflates the chosen layout, and ItemViewHolder binds its five text views
 * through ButterKnife. onBindViewHolder fills them from the model at the position and colours the
 * amount by its sign. An OnItemClickListener given through setOnItemClickListener receives clicks
 * on a whole row together with its position. The list is kept by reference, not copied.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.TransactionModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ItemViewHolder> {

    private Context context;
    private List<TransactionModel> items;
    /**
     * Layout resource inflated for every row. The two-argument constructor uses
     * R.layout.adapter_transaction; the other takes any layout that holds the five ids
     * ItemViewHolder binds.
     */
    private int layout;

    private OnItemClickListener itemClickListener;

    public TransactionAdapter(Context context, List<TransactionModel> items) {
        this.context = context;
        this.items = items;
        this.layout = R.layout.adapter_transaction;
    }

    public TransactionAdapter(Context context, List<TransactionModel> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved.
        final View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        final TransactionModel model = this.items.get(position);

        holder.txtAmount.setText(Utility.priceFormat(model.amount));
        // Only a strictly positive amount is green. Zero and negative amounts are red, so an
        // amount of 0 shows red.
        if (model.amount > 0) {
            holder.txtAmount.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.txtAmount.setTextColor(context.getResources().getColor(R.color.colorRed));
        }

        holder.txtTrackingNumber.setText(model.trackingNumber);
        holder.txtDescription.setText(model.description);
        holder.txtTypeLabel.setText(model.typeLabel);
        holder.txtTime.setText(model.createdTimeAgo);

        // A row listener is attached only if one was set before this bind, so setting the listener
        // after rows are bound reaches them only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (this.items != null) {
            return this.items.size();
        }

        return 0;
    }

    /**
     * Fields are package-visible so that the binding class in this package can assign them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_amount)
        TextView txtAmount;

        @BindView(R.id.txt_tracking_number)
        TextView txtTrackingNumber;

        @BindView(R.id.txt_description)
        TextView txtDescription;

        @BindView(R.id.txt_type_label)
        TextView txtTypeLabel;

        @BindView(R.id.txt_time)
        TextView txtTime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
}
