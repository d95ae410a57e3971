/*
 * Shows a place's working hours on a dialog-styled screen. onCreate parses the place from the
 * PLACE_OBJ JSON extra, or shows a toast and finishes when the extra is missing or cannot be
 * parsed. It then keeps one of two layouts based on workTimeType: type 1 shows a single value from
 * workTimeDetails for the whole week, and type 2 shows one value per day from workTime. Any other
 * case hides both layouts.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.PlaceModel;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PlaceWorkTimeActivity extends BaseDialogActivity {

    @BindView(R.id.lyt_work_time_type_1)
    ViewGroup lytWorkTimeType1;
    @BindView(R.id.txt_sat_to_fri)
    TextView txtSatToFri;
    @BindView(R.id.lyt_work_time_type_2)
    ViewGroup lytWorkTimeType2;
    @BindView(R.id.txt_sat)
    TextView txtSat;
    @BindView(R.id.txt_sun)
    TextView txtSun;
    @BindView(R.id.txt_mon)
    TextView txtMon;
    @BindView(R.id.txt_tue)
    TextView txttue;
    @BindView(R.id.txt_wed)
    TextView txtWed;
    @BindView(R.id.txt_thu)
    TextView txtThu;
    @BindView(R.id.txt_fri)
    TextView txtFri;

    private PlaceModel place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_work_time);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_place_work_time));

        try {
            Intent intent = getIntent();
            if (intent.hasExtra("PLACE_OBJ"))
                place = Utility.fromJson(intent.getExtras().getString("PLACE_OBJ"), PlaceModel.class);
            else
                throw new Exception();

        } catch (Exception e) {
            // The exception's own message is shown when it has one. The bare Exception thrown for
            // a missing extra has no message, so it falls back to the generic error text.
            String message = e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, message);
            finish();
            return;
        }

        // Both layouts start visible, and each branch hides the one it does not use. For example,
        // type 2 with a null workTime falls to the last branch, which hides both.
        if (place.workTimeType == 1) {
            lytWorkTimeType2.setVisibility(View.GONE);
            txtSatToFri.setText(Utility.workTimeValue(place.workTimeDetails));
        } else if (place.workTimeType == 2 && place.workTime != null) {
            lytWorkTimeType1.setVisibility(View.GONE);
            // Every day is formatted through Utility.workTimeValue, in order from Saturday to
            // Friday.
            txtSat.setText(Utility.workTimeValue(place.workTime.sat));
            txtSun.setText(Utility.workTimeValue(place.workTime.sun));
            txtMon.setText(Utility.workTimeValue(place.workTime.mon));
            txttue.setText(Utility.workTimeValue(place.workTime.tue));
            txtWed.setText(Utility.workTimeValue(place.workTime.wed));
            txtThu.setText(Utility.workTimeValue(place.workTime.thu));
            txtFri.setText(Utility.workTimeValue(place.workTime.fri));
        } else {
            lytWorkTimeType1.setVisibility(View.GONE);
            lytWorkTimeType2.setVisibility(View.GONE);
        }

    }

}
