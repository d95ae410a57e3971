/*
 * Builds one ViewPager page per PlaceRateModel, showing a title and an IndicatorSeekBar that
 * starts at the model's value. While the user drags, the text in the seek bar's indicator shows
 * the model's label for the current progress. When the finger lifts, the listener gets the seek
 * bar and the page position. Each page's root view is the key object returned to the ViewPager,
 * which matches it back to the view by identity.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.tortavex.tech.R;
import app.tortavex.tech.listener.OnChangeSeekbarListener;
import app.tortavex.tech.model.PlaceRateModel;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class PlaceRateViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<PlaceRateModel> items;
    private OnChangeSeekbarListener onChangeListener;

    public PlaceRateViewPagerAdapter(Context context, List<PlaceRateModel> items) {

        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflated with a null root, so the view is added to the container by hand before it is
        // returned.
        final View layout = LayoutInflater.from(context).inflate(R.layout.adapter_place_rate_slider_view_pager, null);
        TextView txtTitle = layout.findViewById(R.id.txt_title);
        final IndicatorSeekBar seekBarRate = layout.findViewById(R.id.sb_rate);
        final PlaceRateModel item = items.get(position);
        txtTitle.setText(item.title);

        // Custom indicator content; txtValue is looked up only after it has been installed as the
        // indicator's top view.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_place_rate_indicator, null, false);

        seekBarRate.getIndicator().setTopContentView(view);

        final TextView txtValue = seekBarRate.getIndicator().getTopContentView().findViewById(R.id.txt_value);
        seekBarRate.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The label comes from the model, so each page can map the same progress number to
                // its own text.
                int progress = seekBarRate.getProgress();
                txtValue.setText(item.getLabelText(progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                int progress = seekBarRate.getProgress();
                txtValue.setText(item.getLabelText(progress));
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                // There is no null check here, so setOnChangeListener must be called before the
                // user releases any seek bar.
                onChangeListener.onChange(seekBar, position);
            }
        });

        // Puts the bar at the model's stored value after the listener is in place.
        seekBarRate.setProgress(item.value);

        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // Identity match works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The key object is the page view, so it can be cast back and removed directly.
        container.removeView((View) object);
    }

    public void setOnChangeListener(OnChangeSeekbarListener listener) {

        this.onChangeListener = listener;
    }
}
