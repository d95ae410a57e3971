/*
 * Shows the credit screen for a logged-in user as two tabs, coupon and online payment, and opens
 * the transactions list from a toolbar button. onCreate exits with a toast when no one is logged
 * in; otherwise it fills the pager and then attaches the tab layout to it.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.ViewPagerAdapter;
import app.tortavex.tech.fragment.UserCreditCouponFragment;
import app.tortavex.tech.fragment.UserCreditOnlinePaymentFragment;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

public class UserCreditActivity extends BaseActivity {

    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.viewpager) ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_credit);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_user_credit));

        // check user login
        try {
            // Same login gate as the other screens: toast, finish, and return before any pager
            // setup.
            if (!userSession.isLoggedIn()) {
                throw new Exception(getString(R.string.please_login));
            }
        } catch (Exception e) {
            String message = e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, message);
            finish();
            return;
        }

        setupViewPager(viewPager);

        // TabLayout builds its tabs from the pager's adapter, so setupViewPager has to run first.
        tabLayout.setupWithViewPager(viewPager);
        Utility.setTabLayoutFont(activity, tabLayout);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new UserCreditCouponFragment(), getString(R.string.fragment_user_credit_coupon));
        adapter.addFragment(new UserCreditOnlinePaymentFragment(), getString(R.string.fragment_user_credit_online_payment));
        viewPager.setAdapter(adapter);
        // Index 1 is the second fragment added, so the screen opens on the online payment tab.
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.btn_toolbar_list)
    public void btnToolbarListClick() {
        startActivity(new Intent(activity, TransactionsActivity.class));
    }

}
