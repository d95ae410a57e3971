package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MultiSelectItemAdapter;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.CityModel;
import app.tortavex.tech.model.ItemModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored cities and lets the user pick one. Started for a result, it returns CITY_ID
 * (int) and CITY_TITLE. Started with SELECT_CITY_TARGET "main", it saves the city as the default
 * city and opens the main screen.
 */
public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.rv_cities)
    RecyclerView rvCities;

    private List<CityModel> cities;
    private boolean targetMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_select_city));

        Intent intent = getIntent();
        targetMain = "main".equals(intent.getStringExtra("SELECT_CITY_TARGET"));

        // MainActivity sends the current city as an int and PlaceEditSuggestActivity as a long,
        // so the extra is read as any Number.
        long selectedCityId = 0;
        if (intent.getExtras() != null && intent.getExtras().get("SELECTED_ITEM_ID") instanceof Number) {
            selectedCityId = ((Number) intent.getExtras().get("SELECTED_ITEM_ID")).longValue();
        }

        cities = CityModel.getList();

        // Rows keep the order of the city list, so a row position is also an index into cities.
        List<ItemModel> items = new ArrayList<>();
        List<ItemModel> selectedItems = new ArrayList<>();
        for (CityModel city : cities) {
            ItemModel item = new ItemModel(city.remoteId, city.title);
            items.add(item);
            if (city.remoteId == selectedCityId) {
                selectedItems.add(item);
            }
        }

        MultiSelectItemAdapter adapter = new MultiSelectItemAdapter(activity, items, selectedItems);
        rvCities.setLayoutManager(new LinearLayoutManager(activity));
        rvCities.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity(cities.get(position));
            }
        });
    }

    /**
     * Callers read CITY_ID with getIntExtra and the default city is stored as an int, so the long
     * remote id is cast in both cases.
     */
    private void selectCity(CityModel city) {
        if (targetMain) {
            pref.write("DEFAULT_CITY_ID", (int) city.remoteId);
            startActivity(new Intent(activity, MainActivity.class));
            finish();
            return;
        }

        Intent data = new Intent();
        data.putExtra("CITY_ID", (int) city.remoteId);
        data.putExtra("CITY_TITLE", city.title);
        setResult(RESULT_OK, data);
        finish();
    }
}
