/*
 * Dialog-style screen for reporting a problem with a place. onCreate decodes the place from the
 * PLACE_OBJ extra, creates the ReportApi client and fills the type spinner, and btnAddClick sends
 * the place's remoteId, the selected type id and the message text. A true state in the reply shows
 * a toast and closes the screen; otherwise the server message appears in a dialog.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.RtlSpinnerAdapter;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.ReportApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.model.ItemModel;
import app.tortavex.tech.model.PlaceModel;
import app.tortavex.tech.view.EditTextView;
import app.tortavex.tech.view.SpinnerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceReportActivity extends BaseDialogActivity {

    PlaceModel place;
    ReportApi reportApi;

    @BindView(R.id.spn_report_type)
    SpinnerView spnReportType;
    @BindView(R.id.edt_message)
    EditTextView edtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_place_report);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.activity_place_report));

        // A missing extra or JSON that cannot be read shows an error toast and finishes; the
        // return keeps the API client and spinner from being set up.
        try {
            Intent intent = getIntent();
            if (!intent.hasExtra("PLACE_OBJ")) {
                throw new Exception();
            }
            Bundle bundle = intent.getExtras();
            place = Utility.fromJson(bundle.getString("PLACE_OBJ"), PlaceModel.class);
        } catch (Exception e) {
            String message = (e.getMessage() != null && !e.getMessage().isEmpty()) ? e.getMessage() :
                    getString(R.string.error_please_try_again);
            Itoast.show(activity, message);
            finish();
            return;
        }

        reportApi = retrofit.create(ReportApi.class);

        // Display order differs from id order, so row position and id part ways after the first
        // row: the second row has id 5 and the third has id 2.
        List<ItemModel> typeItems = new ArrayList<>();
        typeItems.add(new ItemModel(1L, getString(R.string.place_report_type_1)));
        typeItems.add(new ItemModel(5L, getString(R.string.place_report_type_5)));
        typeItems.add(new ItemModel(2L, getString(R.string.place_report_type_2)));
        typeItems.add(new ItemModel(3L, getString(R.string.place_report_type_3)));
        typeItems.add(new ItemModel(4L, getString(R.string.place_report_type_4)));
        RtlSpinnerAdapter typeAdapter = new RtlSpinnerAdapter(activity, typeItems);
        spnReportType.setAdapter(typeAdapter);
    }

    @OnClick(R.id.btn_add)
    public void btnAddClick(){
        // The message is sent as read, with no check on its content before the call.
        Call<ApiResponse> call=reportApi.place(place.remoteId,spnReportType.getSelectedItemId(),edtMessage.getText());
        ICallBack<ApiResponse> callBack=new ICallBack<>(activity);

        callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
            @Override
            public void onResponse(Response<ApiResponse> response) {

                ApiResponse result=response.body();
                // A false state means the report was refused; the dialog shows why and the screen
                // stays open.
                if(!result.state){
                    Idialog.alert(activity,result.message);
                    return;
                }

                Itoast.show(activity,getString(R.string.report_successfully));
                finish();
            }
        });
        call.enqueue(callBack);
    }
}
