/*
 * Feeds intro screens to a ViewPager, with one inflated page per IntroItemModel showing an image,
 * a title and text. instantiateItem builds the page view, adds it to the container and returns
 * that view as its key. destroyItem removes it, and isViewFromObject matches a page to its key by
 * identity.
 */
package app.tortavex.tech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.tortavex.tech.R;
import app.tortavex.tech.model.IntroItemModel;

import java.util.List;

public class IntroViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<IntroItemModel> items;

    public IntroViewPagerAdapter(Context context, List<IntroItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without a parent and then added to the container below, since
        // instantiateItem must attach its page itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_intro_view_pager, null);

        ImageView imgIntroImage = view.findViewById(R.id.img_intro_image);
        TextView txtIntroTitle = view.findViewById(R.id.txt_intro_title);
        TextView txtIntroText = view.findViewById(R.id.txt_intro_text);

        IntroItemModel item = items.get(position);

        // item.image is used as a drawable resource id.
        imgIntroImage.setImageResource(item.image);
        txtIntroTitle.setText(item.title);
        txtIntroText.setText(item.text);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
