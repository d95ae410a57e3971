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
     * What a crop produced: the source image, the cropped image's Uri (null on failure) and the
     * error, if any.
     */
    public static class ActivityResult implements Parcelable {

        private final Uri mOriginalUri;
        private final Uri mUri;
        private final Exception mError;

        public ActivityResult(Uri originalUri, Uri uri, Exception error) {
            mOriginalUri = originalUri;
            mUri = uri;
            mError = error;
        }

        protected ActivityResult(Parcel in) {
            mOriginalUri = in.readParcelable(Uri.class.getClassLoader());
            mUri = in.readParcelable(Uri.class.getClassLoader());
            mError = (Exception) in.readSerializable();
        }

        /**
         * The cropped image, or null when cropping failed.
         */
        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mOriginalUri, flags);
            dest.writeParcelable(mUri, flags);
            dest.writeSerializable(mError);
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
