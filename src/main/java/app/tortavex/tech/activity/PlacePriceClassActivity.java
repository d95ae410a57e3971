/*
 * Dialog-style screen that shows how expensive a place is: it reads the place from the PLACE_OBJ
 * extra, feeds q5Value to the PriceClassView, and picks a title and a description from four bands
 * of that value.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.PriceClassView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PlacePriceClassActivity extends BaseDialogActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.place_price_class)
    PriceClassView placePriceClass;
    @BindView(R.id.txt_description)
    TextView txtDescription;

    private PlaceModel place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_price_class);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_place_price_class));

        try {
            Intent intent = getIntent();
            // Without the extra, a message-less exception leads to the generic error toast, and
            // the screen closes.
            if (!intent.hasExtra("PLACE_OBJ")) {
                throw new Exception();
            }
            Bundle bundle = intent.getExtras();
            place = Utility.fromJson(bundle.getString("PLACE_OBJ"), PlaceModel.class);
        } catch (Exception e) {
            String message = (e.getMessage() != null && !e.getMessage().isEmpty()) ? e.getMessage() : getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            finish();
            return;
        }

        placePriceClass.setValue(place.q5Value);

        String title = getString(R.string.price_level) + " : ";
        String description = "";
        // Bands are half-open: above 0 and below 2.5 is inexpensive, 2.5 up to below 5 medium, 5
        // up to below 7.5 expensive, 7.5 and above very expensive; for example 5.0 is expensive
        // and shows class_3. A value of 0 or below matches no branch, so the title keeps the
        // generic price label with its trailing colon and the description stays empty.
        if (place.q5Value > 0 && place.q5Value < 2.5) {
            title = getString(R.string.inexpensive);
            description = place.priceClasses.class_1;
        } else if (place.q5Value >= 2.5 && place.q5Value < 5) {
            title = getString(R.string.medium);
            description = place.priceClasses.class_2;
        } else if (place.q5Value >= 5 && place.q5Value < 7.5) {
            title = getString(R.string.expensive);
            description = place.priceClasses.class_3;
        } else if (place.q5Value >= 7.5) {
            title = getString(R.string.very_expensive);
            description = place.priceClasses.class_4;
        }

        txtTitle.setText(title);
        txtDescription.setText(description);
    }
}
