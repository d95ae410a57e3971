/*
 * Shows the login prompt with two actions. The login button opens LoginRegisterActivity for a
 * result, and the toolbar button toggles MainActivity's navigation menu. On every resume, a
 * session that is now logged in makes MainActivity refresh its fragment.
 */
package app.tortavex.tech.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tortavex.tech.R;
import app.tortavex.tech.activity.LoginRegisterActivity;
import app.tortavex.tech.activity.MainActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ProfileLoginFragment extends BaseFragment {

	private final int LOGIN_REQUEST_CODE = 1001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_profile_login, container, false);
		ButterKnife.bind(this, root);
		init();


		return root;
	}


	@OnClick(R.id.btn_login)
	void btnLoginClick ()
	{
		Intent intent = new Intent(activity, LoginRegisterActivity.class);
		startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	/**
	 * Casts getActivity to MainActivity, so this fragment must be hosted there or the click throws
	 * ClassCastException.
	 */
	@OnClick(R.id.toolbar_nav_menu)
	void toolbarMenuClick ()
	{
		((MainActivity) getActivity()).navigationMenuToggle();
	}





	private void init () {
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Returning from LoginRegisterActivity brings the fragment through onResume, so a
		// completed login is noticed here and MainActivity is asked to rebuild its current
		// fragment.
		if (userSession.isLoggedIn()) {
			((MainActivity) activity).refreshFragment();
		}
	}
}
