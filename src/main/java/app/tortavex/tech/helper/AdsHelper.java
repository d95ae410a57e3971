/*
 * Shows a list of ads in a vertical list backed by AdAdapter, either on a RecyclerView the caller
 * already has or on a new one built here. Both methods wire the same click path. The tapped
 * position indexes into the ads list passed in, and that ad's target goes to Utility.doTarget with
 * the activity.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tortavex.tech.adapter.AdAdapter;
import app.tortavex.tech.listener.OnItemClickListener;
import app.tortavex.tech.model.AdModel;

import java.util.List;

public class AdsHelper {

    /**
     * Configures an existing RecyclerView in place and returns nothing, so the caller keeps
     * control of where the view sits in its layout.
     */
    public static void initRvAds(Activity activity, RecyclerView recyclerView, List<AdModel> ads) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        AdAdapter adAdapter = new AdAdapter(ads);
        adAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is read from the caller's list, not from the adapter, so that list
                // must not change under the adapter; otherwise a tap may pick the wrong ad or go
                // out of range.
                AdModel ad = ads.get(position);
                Utility.doTarget(activity, ad.target);
            }
        });
        recyclerView.setAdapter(adAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds a detached RecyclerView with LinearLayout parameters, full width and content height,
     * for the caller to add to a LinearLayout. It also turns off nested scrolling, so the list
     * does not scroll on its own inside a scrolling parent.
     */
    public static RecyclerView getRvAds(Activity activity, List<AdModel> ads) {
        RecyclerView mRv = new RecyclerView(activity);
        mRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        AdAdapter adAdapter = new AdAdapter(ads);
        adAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AdModel ad = ads.get(position);
                Utility.doTarget(activity, ad.target);
            }
        });
        mRv.setAdapter(adAdapter);
        mRv.setHasFixedSize(true);
        return mRv;
    }
}
