/*
 * Backs a spinner with a list of ItemModel, using one layout for the closed view and another for
 * the dropdown rows; each row shows the title, and dropdown rows also show the description or hide
 * it when it is null. setPleaseSelectItem can put a placeholder with id 0 at the top, and
 * getItemId and getItemPosition map between list indexes and item ids. Views are inflated fresh on
 * every call, and the layout ids can come from the constructor or the setters.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

public class RtlSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<ItemModel> items;
    /**
     * Made once from the context and used by getView and getDropDownView.
     */
    private LayoutInflater inflter;
    private int viewLayout;
    private int dropdownViewLayout;

    public RtlSpinnerAdapter(Context context, List<ItemModel> items) {
        this.context = context;
        this.items = items;
        inflter = (LayoutInflater.from(context));
        viewLayout = R.layout.adapter_spinner_view;
        dropdownViewLayout = R.layout.adapter_spinner_dropdown;
    }

    public RtlSpinnerAdapter(Context context, List<ItemModel> items, int viewLayout, int dropdownViewLayout) {
        this.context = context;
        this.items = items;
        inflter = (LayoutInflater.from(context));
        // A layout id of 0 falls back to the default spinner layouts, so callers can pass 0 for
        // either one.
        this.viewLayout = viewLayout != 0 ? viewLayout : R.layout.adapter_spinner_view;
        this.dropdownViewLayout = dropdownViewLayout != 0 ? dropdownViewLayout : R.layout.adapter_spinner_dropdown;
    }

    /**
     * Builds a new list with the placeholder first and the old items after it, so the caller's
     * list is left unchanged. Each call adds another placeholder, and nothing notifies the spinner
     * here.
     */
    public void setPleaseSelectItem() {
        List<ItemModel> itemsWithPlaceholder = new ArrayList<>();
        itemsWithPlaceholder.add(new ItemModel(0L, context.getString(R.string.select_item)));
        itemsWithPlaceholder.addAll(items);
        items = itemsWithPlaceholder;
    }

    /**
     * Unlike the four-argument constructor, these setters store 0 as given and don't replace it
     * with a default.
     */
    public void setViewLayout(int viewLayout) {
        this.viewLayout = viewLayout;
    }

    public void setDropdownViewLayout(int dropdownViewLayout) {
        this.dropdownViewLayout = dropdownViewLayout;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public ItemModel getItem(int i) {
        return (items != null) ? items.get(i) : null;
    }

    /**
     * Any failure, such as an index past the end, gives id 0, which is also the placeholder's id.
     */
    @Override
    public long getItemId(int i) {
        if (items != null) {
            try {
                return items.get(i).id;
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first item whose id matches. With ids [0, 5, 9], id 9 gives 2; an
     * id not in the list, such as 7, runs the loop to the end and gives 3, the list size.
     */
    public int getItemPosition(long id) {
        int i = 0;
        for (final ItemModel item : items) {
            if (item.id == id) {
                break;
            }
            i++;
        }
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed-in view is replaced by a fresh inflation each time, so rows are never reused.
        view = inflter.inflate(viewLayout, null);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        txtTitle.setText(items.get(i).title);
        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        view = inflter.inflate(dropdownViewLayout, null);

        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtDesc = view.findViewById(R.id.txt_desc);

        ItemModel item = items.get(position);
        txtTitle.setText(item.title);
        // A null description hides the second line; an empty string is still shown as an empty
        // line.
        if (item.description != null) {
            txtDesc.setText(item.description);
        }else{
            txtDesc.setVisibility(View.GONE);
        }
        return view;
    }
}
