/*
 * Shows the signed-in user's likes in three tabs (posts, collections and places), each a fragment
 * in a ViewPager linked to a TabLayout. A guest gets a login toast and the screen closes before
 * any tab is built.
 */
package app.tortavex.tech.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.ViewPagerAdapter;
import app.tortavex.tech.fragment.LikesCollectionsFragment;
import app.tortavex.tech.fragment.LikesPlacesFragment;
import app.tortavex.tech.fragment.LikesPostsFragment;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

public class LikesActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_likes);
        ButterKnife.bind(this);

        initToolbar(getString(R.string.activity_likes));

        try {
            if (!userSession.isLoggedIn()) {
                throw new Exception(getString(R.string.please_login));
            }
        } catch (Exception e) {
            // An exception without a message falls back to the generic retry text; the login check
            // supplies its own text.
            String message = e.getMessage() == null || e.getMessage().isEmpty() ? getString(R.string.error_please_try_again) : e.getMessage();
            Itoast.show(activity, message);
            finish();
            return;
        }

        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        Utility.setTabLayoutFont(activity, tabLayout);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LikesPostsFragment(), getString(R.string.fragment_likes_posts));
        adapter.addFragment(new LikesCollectionsFragment(), getString(R.string.fragment_likes_collections));
        adapter.addFragment(new LikesPlacesFragment(), getString(R.string.fragment_likes_places));
        viewPager.setAdapter(adapter);

        // Index 2 is the third tab added, places, so the screen opens there rather than on posts.
        viewPager.setCurrentItem(2);
    }
}
