/*
 * Supplies the content of Google Maps marker info windows, showing the marker's title and, when it
 * has one, its snippet. The default window frame is kept.
 */
package app.tortavex.tech.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.tortavex.tech.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class TitleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;

    public TitleInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default info window frame, so the map then asks getInfoContents
        // for the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The context is cast to Activity to get its inflater, so the adapter must be built with
        // an Activity.
        View view = (( Activity ) context).getLayoutInflater().inflate(R.layout.adapter_title_info_window, null);

        TextView txtTitle = view.findViewById(R.id.txt_title);
        txtTitle.setText(marker.getTitle());

        TextView txtDescription = view.findViewById(R.id.txt_description);
        // A null or empty snippet hides the description line, so only the title is shown.
        if (marker.getSnippet() != null && marker.getSnippet().length() > 0) {
            txtDescription.setText(marker.getSnippet());
        } else {
            txtDescription.setVisibility(View.GONE);
        }

        return view;
    }
}
