package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MultiSelectItemAdapter;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.ItemModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic list picker. It shows SELECT_ITEM_LIST with SELECTED_ITEMS_LIST checked (both JSON lists
 * of ItemModel) and, on OK, returns the selection as SELECTED_ITEMS_LIST (JSON) and its titles as
 * SELECTED_ITEMS_TITLE.
 */
public class SelectItemActivity extends BaseActivity {

    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    private List<ItemModel> items;
    private List<ItemModel> selectedItems;
    private MultiSelectItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_item);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("SELECT_ITEM_TITLE");
        initToolbar(title);

        items = readItems(intent.getStringExtra("SELECT_ITEM_LIST"));
        selectedItems = readItems(intent.getStringExtra("SELECTED_ITEMS_LIST"));

        // The adapter adds and removes rows of selectedItems in place, so this list is always the
        // current selection.
        adapter = new MultiSelectItemAdapter(activity, items, selectedItems);
        rvItems.setLayoutManager(new LinearLayoutManager(activity));
        rvItems.setAdapter(adapter);
    }

    /**
     * A missing extra or a JSON null gives an empty list.
     */
    private List<ItemModel> readItems(String json) {
        if (json == null) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<List<ItemModel>>() {}.getType();
        List<ItemModel> list = Utility.getGsonObject().fromJson(json, listType);
        return list != null ? list : new ArrayList<ItemModel>();
    }

    /**
     * An empty selection is a valid answer; callers reset their label for it.
     */
    @OnClick(R.id.btn_toolbar_ok)
    void btnToolbarOkClick() {
        Intent data = new Intent();
        data.putExtra("SELECTED_ITEMS_LIST", Utility.toJson(selectedItems));
        data.putExtra("SELECTED_ITEMS_TITLE", ItemModel.getTitleList(selectedItems));
        setResult(RESULT_OK, data);
        finish();
    }
}
