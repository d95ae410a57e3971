package app.tortavex.tech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tortavex.tech.R;
import app.tortavex.tech.api.ApiService;
import app.tortavex.tech.helper.IPref;
import app.tortavex.tech.helper.UserSession;
import app.tortavex.tech.helper.Utility;

import retrofit2.Retrofit;

/**
 * Base for the app's screens. It fills the shared helpers in onCreate, as BaseFragment does for
 * fragments, so subclasses can use them from onCreate onward, and sets up the layout's toolbar.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected IPref pref;
    protected UserSession userSession;
    protected Retrofit retrofit;

    protected int defaultCityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        pref = new IPref(activity, "TORTAVEX");
        userSession = UserSession.getInstance(activity);
        retrofit = ApiService.build(activity);

        // 0 is passed as the fallback when no default city is stored.
        defaultCityId = pref.read("DEFAULT_CITY_ID", 0);

        Utility.rtlLayout(getWindow());
    }

    /**
     * Shows the title in the layout's toolbar, and lets its close button finish the screen.
     */
    protected void initToolbar(String title) {
        initToolbar(title, true);
    }

    /**
     * Shows the title in the layout's toolbar. Screens that handle their own close button (or have
     * none) pass false for closeButton.
     */
    protected void initToolbar(String title, boolean closeButton) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TextView txtToolbarTitle = findViewById(R.id.txt_toolbar_title);
        if (txtToolbarTitle != null) {
            txtToolbarTitle.setText(title);
        }

        View btnToolbarClose = findViewById(R.id.btn_toolbar_close);
        if (closeButton && btnToolbarClose != null) {
            btnToolbarClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
