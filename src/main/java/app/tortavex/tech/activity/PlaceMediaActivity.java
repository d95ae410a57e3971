/*
 * Shows the media of a place, passed as JSON in the PLACE_OBJ extra, in a square grid and opens
 * MediaShowActivity at the tapped position. A missing or unreadable extra ends the screen with a
 * toast, and init runs only after the place has been parsed.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MediaAdapter;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.RtlGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PlaceMediaActivity extends BaseActivity {
    @BindView(R.id.rv_place_media)
    RecyclerView rvPlaceMedia;

    private PlaceModel place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_media);

        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_place_media));

        try {
            Intent intent = getIntent();
            if (!intent.hasExtra("PLACE_OBJ")) {
                throw new Exception();
            }
            place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"), PlaceModel.class);

        } catch (Exception ex) {
            String msg = ex.getMessage() == null || ex.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : ex.getMessage();
            Itoast.show(activity, msg);
            finish();
            // The return keeps init from running after finish() with no place loaded.
            return;
        }

        init();
    }

    private void init() {
        RtlGridLayoutManager slm = new RtlGridLayoutManager(activity, Utility.getColumns(activity, 120));
        rvPlaceMedia.setLayoutManager(slm);
        // The adapter and the click handler both read place.media, so a tapped position points
        // into the list that is sent.
        MediaAdapter mediaAdapter = new MediaAdapter(place.media, R.layout.adapter_media_square);
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, MediaShowActivity.class);
                // The whole media list goes along as JSON with the tapped index, which points into
                // that same list.
                intent.putExtra("ITEMS_OBJ", Utility.toJson(place.media));
                intent.putExtra("SELECTED_ITEM_POSITION", position);
                startActivity(intent);
            }
        });
        rvPlaceMedia.setAdapter(mediaAdapter);
    }
}
