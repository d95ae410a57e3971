/*
 * Runs the first-launch walkthrough: five fixed slides in a ViewPager with a dot indicator, next
 * and previous buttons, and an enter button. The previous and next buttons are hidden on the first
 * and last slide, and this is rechecked on every scroll and after each button move. Enter records
 * that the first run is over. It then opens city selection if no default city is stored, otherwise
 * the main screen.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.IntroViewPagerAdapter;
import app.tortavex.tech.model.IntroItemModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class IntroActivity extends BaseActivity {

    @BindView(R.id.vp_intro)
    ViewPager vpIntroSlider;
    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_prev)
    TextView txtPrev;

    /**
     * Slide list; its size sets the last index that the button checks and goNextSlide compare
     * against.
     */
    List<IntroItemModel> introItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        introItems = new ArrayList<>();
        introItems.add(new IntroItemModel(R.drawable.img_intro_slide_1, getString(R.string.intro_slide_1_title), getString(R.string.intro_slide_1_text)));
        introItems.add(new IntroItemModel(R.drawable.img_intro_slide_2, getString(R.string.intro_slide_2_title), getString(R.string.intro_slide_2_text)));
        introItems.add(new IntroItemModel(R.drawable.img_intro_slide_3, getString(R.string.intro_slide_3_title), getString(R.string.intro_slide_3_text)));
        introItems.add(new IntroItemModel(R.drawable.img_intro_slide_4, getString(R.string.intro_slide_4_title), getString(R.string.intro_slide_4_text)));
        introItems.add(new IntroItemModel(R.drawable.img_intro_slide_5, getString(R.string.intro_slide_5_title), getString(R.string.intro_slide_5_text)));

        IntroViewPagerAdapter introViewPagerAdapter = new IntroViewPagerAdapter(activity, introItems);

        vpIntroSlider.setAdapter(introViewPagerAdapter);
        vpIntroSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly during a swipe, so button visibility follows the page as
                // it moves, not only once a page settles.
                checkNextPrevButtons();
            }
        });

        // Sets the buttons for the starting page, since no scroll has happened yet; on slide 0
        // only next is shown.
        checkNextPrevButtons();

        circleIndicator.setViewPager(vpIntroSlider);
    }

    private void checkNextPrevButtons() {
        int currentItem = vpIntroSlider.getCurrentItem();
        int lastItem = introItems.size() - 1;

        txtPrev.setVisibility(currentItem == 0 ? View.GONE : View.VISIBLE);
        txtNext.setVisibility(currentItem == lastItem ? View.GONE : View.VISIBLE);
    }

    private void goNextSlide() {
        int next = vpIntroSlider.getCurrentItem() + 1;
        // With five slides the last index is 4, so pressing next on slide 4 returns without
        // moving.
        if (next > introItems.size() - 1) {
            return;
        }

        vpIntroSlider.setCurrentItem(next);
        checkNextPrevButtons();
    }

    private void goPrevSlide() {
        int prev = vpIntroSlider.getCurrentItem() - 1;
        // On slide 0, prev is -1, so pressing previous does nothing.
        if (prev < 0) {
            return;
        }

        vpIntroSlider.setCurrentItem(prev);
        checkNextPrevButtons();
    }

    @OnClick(R.id.txt_next)
    void txtNextClick() {
        goNextSlide();
    }

    @OnClick(R.id.txt_prev)
    void txtPrevClick() {
        goPrevSlide();
    }

    @OnClick(R.id.btn_enter)
    void btnEnterClick() {
        pref.write("first_run", false);

        Intent intent;
        // A stored id of 0, which is also the fallback when nothing was written, means no city has
        // been chosen yet.
        int defaultCityId = pref.read("DEFAULT_CITY_ID", 0);

        if (defaultCityId == 0) {
            intent = new Intent(activity, SelectCityActivity.class);
            intent.putExtra("SELECT_CITY_TARGET", "main");
        } else {
            intent = new Intent(activity, MainActivity.class);
        }

        startActivity(intent);
        // Finishing takes the intro off the back stack, so pressing back from the next screen does
        // not return here.
        finish();
    }
}
