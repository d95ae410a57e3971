/*
 * Shows the logged-in user's club membership: the expiry date when it is active, or else the
 * description and cost together with either an activate button or a top-up button, depending on
 * credit. A state object may arrive as JSON in ITEM_OBJ and is drawn at once, but onResume fetches
 * fresh state from the server every time the screen shows. apiResponse is shared state: onCreate
 * and init write it, and initView reads it. A successful activation can forward OFF_OBJ to
 * OffCheckInActivity before the screen closes.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.UserApi;
import app.tortavex.tech.api.response.ApiResponse;
import app.tortavex.tech.api.response.ApiResponseUserClubState;
import app.tortavex.tech.helper.Idialog;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class ClubActivationActivity extends BaseActivity {

  @BindView(R.id.lyt_loading)
  ViewGroup lytLoading;
  @BindView(R.id.lyt_reload)
  ViewGroup lytReload;
  @BindView(R.id.lyt_main)
  ViewGroup lytMain;
  @BindView(R.id.lyt_club_activated)
  ViewGroup lytClubActivated;
  @BindView(R.id.lyt_club_activation)
  ViewGroup lytClubActivation;
  @BindView(R.id.txt_club_expire_date)
  TextView txtClubExpireDate;
  @BindView(R.id.txt_club_desc)
  TextView txtClubDesc;
  @BindView(R.id.txt_club_cost)
  TextView txtClubCost;
  @BindView(R.id.btn_activation)
  Button btnActivation;
  @BindView(R.id.btn_credit)
  Button btnCredit;
  @BindView(R.id.txt_credit_error)
  TextView txtCreditError;

  private UserApi userApi;
  private ApiResponseUserClubState apiResponse;
  /**
   * Set only when the intent carries OFF_OBJ; it decides whether activation continues to
   * OffCheckInActivity.
   */
  private String offJson;

  /**
   * Matched in onActivityResult to spot the return from the credit screen.
   */
  private static final int CREDIT_REQUEST_CODE = 1001;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_club_activation);
    ButterKnife.bind(this);
    initToolbar(getString(R.string.activity_club_activation));

    try {
      if(!userSession.isLoggedIn()) {
        // The message of this exception becomes the toast text in the catch below.
        throw new Exception(getString(R.string.please_login));
      }

      Intent intent = getIntent();
      if(intent != null) {
        if(intent.hasExtra("ITEM_OBJ")) {
          Bundle bundle = intent.getExtras();

          String json = bundle.getString("ITEM_OBJ", "");
          // With no ITEM_OBJ extra, apiResponse stays null and nothing is drawn until init's reply
          // arrives.
          apiResponse = Utility.fromJson(json, ApiResponseUserClubState.class);
        }

        if(intent.hasExtra("OFF_OBJ")) {
          Bundle bundle = intent.getExtras();

          offJson = bundle.getString("OFF_OBJ", "");
        }
      }
    } catch(Exception e) {
      // A null or empty message falls back to the generic retry text.
      String err = (e.getMessage() != null && !e.getMessage().isEmpty()) ? e.getMessage() : getString(R.string.error_please_try_again);

      Itoast.show(activity, err);
      finish();
      return;
    }

    // Created after the login check, so an early finish never builds it.
    userApi = retrofit.create(UserApi.class);

    // Draws the passed-in state at once; onResume runs after onCreate and calls init, which then
    // redraws from the server.
    if(apiResponse != null) {
      initView();
    }
  }

  private void init() {
    showView("loading");
    Call<ApiResponseUserClubState> apiCall = userApi.clubState();

    ICallBack<ApiResponseUserClubState> clubStateICallBack = new ICallBack<>(activity, false);
    clubStateICallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponseUserClubState>() {
      @Override
      public void onResponse(Response<ApiResponseUserClubState> response) {
        // The reply replaces the shared state that initView will read.
        apiResponse = response.body();

        // state false means the server refused; its message is shown and the reload view lets the
        // user try again.
        if(!apiResponse.state) {
          Idialog.alert(activity, apiResponse.message);
          showView("reload");
          return;
        }

        initView();
      }
    });
    clubStateICallBack.setOnFailureListener(new ICallBack.OnFailureListener() {
      @Override
      public void onFailure(String message) {
        // The failure message is shown and the reload view stays up.
        Itoast.show(activity, message);
        showView("reload");
      }
    });

    apiCall.enqueue(clubStateICallBack);
  }

  private void initView() {
    // A null state closes the screen with an error instead of drawing empty fields.
    if(apiResponse == null) {
      Itoast.show(activity, getString(R.string.error_please_try_again));
      finish();
      return;
    }

    if(apiResponse.clubState) {
      Itoast.show(activity, getString(R.string.club_is_activated));

      lytClubActivated.setVisibility(View.VISIBLE);
      lytClubActivation.setVisibility(View.GONE);
      txtClubExpireDate.setText(String.format(getString(R.string.club_expire_date), apiResponse.clubExpireDate));
    } else {
      lytClubActivation.setVisibility(View.VISIBLE);
      lytClubActivated.setVisibility(View.GONE);

      txtClubDesc.setText(apiResponse.clubActivationDesc);
      txtClubCost.setText(Utility.priceFormat(apiResponse.clubActivationCost));

      // If credit is short, top-up replaces activation. For example, cost 50000 and credit 20000
      // show a shortfall of 30000. With equal amounts the activate button shows.
      if(apiResponse.userCredit < apiResponse.clubActivationCost) {
        btnCredit.setVisibility(View.VISIBLE);
        btnActivation.setVisibility(View.GONE);

        long creditShortfall = apiResponse.clubActivationCost - apiResponse.userCredit;
        txtCreditError.setText(String.format(getString(R.string.club_activation_credit_error), Utility.numberFormat(String.valueOf(creditShortfall))));
        txtCreditError.setVisibility(View.VISIBLE);

      } else {
        txtCreditError.setVisibility(View.GONE);
        btnCredit.setVisibility(View.GONE);
        btnActivation.setVisibility(View.VISIBLE);
      }
    }

    showView("main");
  }

  private void activateClub() {
    Call<ApiResponse> apiCall = userApi.activateClub();

    // Built with only the activity, unlike the state fetch, which also passes false.
    ICallBack<ApiResponse> iCallBack = new ICallBack<>(activity);
    iCallBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
      @Override
      public void onResponse(Response<ApiResponse> response) {
        // This local hides the field, so the activation reply does not overwrite the stored club
        // state.
        ApiResponse apiResponse = response.body();

        if(!apiResponse.state) {
          Idialog.alert(activity, apiResponse.message);
          return;
        }

        Itoast.show(activity, getString(R.string.club_activate_successfully));

        // Only when opened with OFF_OBJ does activation continue to the check-in screen, which
        // gets the same JSON.
        if(offJson != null) {
          Intent intent = new Intent(activity, OffCheckInActivity.class);
          intent.putExtra("OFF_OBJ", offJson);
          startActivity(intent);
        }

        // The screen closes after every successful activation, whether or not it forwarded.
        finish();
      }
    });
    apiCall.enqueue(iCallBack);
  }

  private void showView(String param) {
    lytMain.setVisibility(param.equals("main") ? View.VISIBLE : View.GONE);
    lytLoading.setVisibility(param.equals("loading") ? View.VISIBLE : View.GONE);
    lytReload.setVisibility(param.equals("reload") ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.txt_cancel)
  public void txtCancelClick() {
    finish();
  }

  @OnClick(R.id.btn_credit)
  public void btnCreditClick() {
    Intent intent = new Intent(activity, UserCreditActivity.class);
    startActivityForResult(intent, CREDIT_REQUEST_CODE);
  }

  @OnClick(R.id.btn_activation)
  public void btnActivationClick() {
    activateClub();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result from the credit screen refetches, so that the shortfall and buttons
    // reflect the new credit.
    if(requestCode == CREDIT_REQUEST_CODE) {
      if(resultCode == RESULT_OK) {
        init();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Refetches every time the screen comes into view, including the first start and any return
    // from another screen.
    init();
  }
}
