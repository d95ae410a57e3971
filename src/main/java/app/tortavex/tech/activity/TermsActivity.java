/*
 * Fetches the terms text from the server by its option key and shows it, switching between the
 * loading, text and reload views. A false state in the response body or a failed request shows the
 * reload view, and clicking reload repeats the same request.
 */
package app.tortavex.tech.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ICallBack;
import app.tortavex.tech.api.OptionApi;
import app.tortavex.tech.api.response.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

public class TermsActivity extends BaseActivity {

	@BindView(R.id.lyt_loading)
	ViewGroup lytLoading;

	@BindView(R.id.lyt_reload)
	ViewGroup lytReload;

	@BindView(R.id.txt_text)
	TextView  txtText;

	OptionApi optionApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		ButterKnife.bind(this);

		initToolbar(getString(R.string.activity_terms));

        optionApi = retrofit.create(OptionApi.class);

		init();
	}

	private void init(){
		showView("loading");

		// The option key selects which stored text the server returns, and the text arrives in the
		// response's message field.
		Call<ApiResponse> req = optionApi.getOption("terms_text");

		ICallBack<ApiResponse> callBack = new ICallBack<>(activity, false);

		callBack.setOnResponseListener(new ICallBack.OnResponseListener<ApiResponse>() {
			@Override
			public void onResponse(Response<ApiResponse> response) {

				ApiResponse apiResponse = response.body();

				if (!apiResponse.state) {
					showView("reload");
					return;
				}

				showView("main");
				txtText.setText(apiResponse.message);
			}
		});

		callBack.setOnFailureListener(new ICallBack.OnFailureListener() {
			@Override
			public void onFailure(String message) {
				showView("reload");
			}
		});

		req.enqueue(callBack);
	}

	/**
	 * For each of "main", "loading" and "reload", exactly one of the three views is visible; any
	 * other name hides all of them.
	 */
	private void showView(String view){
		txtText.setVisibility(view.equals("main") ? View.VISIBLE : View.GONE);
		lytLoading.setVisibility(view.equals("loading") ? View.VISIBLE : View.GONE);
		lytReload.setVisibility(view.equals("reload") ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.txt_reload)
	void txtReloadClick(){
		init();
	}
}
