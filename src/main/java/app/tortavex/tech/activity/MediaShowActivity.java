/*
 * Shows a swipeable pager of media items passed in as a JSON list, starting at a chosen position,
 * with previous and next buttons that hide at either end. onCreate parses the intent extras,
 * builds the pager adapter and registers a page listener. After that, swipes and button presses
 * both move the pager and then call checkNextPrevButtons, so the button visibility follows the
 * current page. Tapping an item that has a non-empty video opens the video player with that video.
 * Any failure while reading the extras shows an error toast and closes the screen.
 */
package app.tortavex.tech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.tortavex.tech.R;
import app.tortavex.tech.adapter.MediaShowViewPagerAdapter;
import app.tortavex.tech.helper.Itoast;
import app.tortavex.tech.helper.Utility;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.MediaModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MediaShowActivity extends BaseActivity {

    /**
     * Set once in onCreate and shared by the adapter, the item click handler and the bounds checks
     * in the navigation methods.
     */
    private List<MediaModel> items;
    private MediaShowViewPagerAdapter mediaShowAdapter;
    /**
     * Index of the first page to show, read from SELECTED_ITEM_POSITION and 0 when that extra is
     * absent.
     */
    int selectedItemPosition = 0;

    @BindView(R.id.vp_media_show)
    ViewPager vpMediaShow;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_prev)
    Button btnPrev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_show);
        ButterKnife.bind(this);

        // A missing extra, malformed JSON and a null parse result all reach the same catch, the
        // first and last through a thrown Exception.
        try {
            Intent intent = getIntent();
            if (!intent.hasExtra("ITEMS_OBJ"))
                throw new Exception();
            String itemsJson = intent.getExtras().getString("ITEMS_OBJ");
            // The anonymous TypeToken subclass keeps the generic type List<MediaModel>, so Gson
            // builds MediaModel elements rather than untyped maps.
            Type listType = new TypeToken<List<MediaModel>>() {
            }.getType();
            items = Utility.getGsonObject().fromJson(itemsJson, listType);
            if (items == null)
                throw new Exception();
            selectedItemPosition = intent.getExtras().getInt("SELECTED_ITEM_POSITION", 0);
        } catch (Exception e) {
            Itoast.show(activity, getString(R.string.error_please_try_again));
            finish();
            // finish() does not end onCreate, so this return keeps the pager setup below from
            // running with items unset.
            return;
        }

        //init viewPager
        mediaShowAdapter = new MediaShowViewPagerAdapter(activity, items);
        mediaShowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaModel item = items.get(position);
                // Items with no video, or an empty one, ignore the tap.
                if (item.video != null && item.video.length() > 0) {
                    Intent intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.putExtra("VIDEO", item.video);
                    startActivity(intent);
                }
            }
        });
        vpMediaShow.setAdapter(mediaShowAdapter);
        vpMediaShow.setCurrentItem(selectedItemPosition);
        vpMediaShow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        vpMediaShow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step, so a swipe updates the buttons as well as a button
                // press does.
                checkNextPrevButtons();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the buttons for the starting page, since setCurrentItem above ran before the
        // listener was added.
        checkNextPrevButtons();
    }

    private void checkNextPrevButtons() {
        int pos = vpMediaShow.getCurrentItem();
        // Example: with 3 items lastPos is 2, so page 0 shows only next, page 2 shows only
        // previous and page 1 shows both.
        int lastPos = items.size() - 1;
        btnPrev.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        btnNext.setVisibility(pos == lastPos ? View.GONE : View.VISIBLE);
    }

    private void goNext() {
        // A target past the end returns without moving: with 3 items on page 2, pos becomes 3,
        // which is over 2.
        int pos = vpMediaShow.getCurrentItem() + 1;
        if (pos > items.size() - 1)
            return;
        vpMediaShow.setCurrentItem(pos);
        checkNextPrevButtons();
    }

    private void goPrev() {
        // On page 0, pos becomes -1 and the call does nothing.
        int pos = vpMediaShow.getCurrentItem() - 1;
        if (pos < 0)
            return;
        vpMediaShow.setCurrentItem(pos);
        checkNextPrevButtons();
    }

    @OnClick(R.id.btn_next)
    public void btnNextClick() {
        goNext();
    }

    @OnClick(R.id.btn_prev)
    public void btnPrevClick() {
        goPrev();
    }

    @OnClick(R.id.btn_toolbar_close)
    public void btnToolbarClose() {
        finish();
    }
}
