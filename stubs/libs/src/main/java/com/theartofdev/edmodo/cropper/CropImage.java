// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper): the result contract
// between the crop screen and the screens that start it.
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The crop screen returns RESULT_OK with an {@link ActivityResult} under
 * {@link #CROP_IMAGE_EXTRA_RESULT}; {@link #getActivityResult(Intent)} reads it back.
 */
public final class CropImage {

    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /**
     * The result in data, or null when data is null or carries none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null)
            return null;
        data.setExtrasClassLoader(ActivityResult.class.getClassLoader());
        return data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
    }

    /**
     * What a crop produced: the cropped image's Uri (null on failure).
     */
    public static class ActivityResult implements Parcelable {

        private final Uri mUri;

        public ActivityResult(Uri uri) {
            mUri = uri;
        }

        protected ActivityResult(Parcel in) {
            mUri = in.readParcelable(Uri.class.getClassLoader());
        }

        /**
         * The cropped image, or null when cropping failed.
         */
        public Uri getUri() {
            return mUri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mUri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
