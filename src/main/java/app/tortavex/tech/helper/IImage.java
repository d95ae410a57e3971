/*
 * Image helpers. It loads URLs into ImageViews through the Universal Image Loader singleton, with
 * a different placeholder for empty URLs in each method. It turns a drawable into a Maps
 * BitmapDescriptor. It also renders a map-marker layout, tinted and titled, into a bitmap, reusing
 * one inflated view that is kept in static fields.
 */
package app.tortavex.tech.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.tortavex.tech.R;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IImage {

    public static void displayImage(String url, ImageView imageView) {
        // An empty URL shows the default image and skips the loader. A null is not checked here;
        // setUserAvatar checks for it before it calls this method.
        if (url.equals("")) {
            imageView.setImageResource(R.drawable.img_default);
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, imageView);
    }

    public static void setUserAvatar(String url, ImageView imageView) {
        // Both null and empty URLs get the avatar placeholder. Any other URL goes through
        // displayImage.
        if (url == null || url.equals("")) {
            imageView.setImageResource(R.drawable.img_avatar);
        } else {
            displayImage(url, imageView);
        }
    }

    public static void setAdImage(String url, ImageView imageView) {
        // Same flow as displayImage, but an empty URL shows the ad placeholder instead of the
        // generic one.
        if (url.equals("")) {
            imageView.setImageResource(R.drawable.img_ad_default);
            return;
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, imageView);
    }


    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps that for Maps.
     * The bounds must be set first, because draw paints only inside the bounds. Going through a
     * bitmap also lets vector drawables be used as marker icons.
     */
    public static BitmapDescriptor bitmapFromResource (Context context, @DrawableRes int resId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, resId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * The marker layout is inflated once and kept statically, so every call restyles and redraws
     * this same view. It is inflated with the application context, so it keeps no activity alive.
     */
    static View marker;
    static ImageView markerImage;
    static TextView markerTitle;

    /**
     * On the first call it inflates the layout. On every call it tints the icon and sets the
     * title, then measures, lays out and draws the shared view into a new bitmap of the measured
     * size. context must be an Activity, because it is cast to read the screen size, so any other
     * Context throws ClassCastException.
     */
    public static Bitmap mapMarker(Context context, String title, int color) {
        if (marker == null) {
            marker = ((LayoutInflater) context.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.lyt_map_marker, null);
            markerImage = marker.findViewById(R.id.icon);
            markerTitle = marker.findViewById(R.id.text);
        }

        markerImage.setColorFilter(color);
        markerTitle.setText(title);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width of 52 and the screen pixel sizes below set the bounds within which the marker
        // is measured. The bitmap then takes getMeasuredWidth and getMeasuredHeight as its size.
        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));

        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);


        return bitmap;
    }

}
