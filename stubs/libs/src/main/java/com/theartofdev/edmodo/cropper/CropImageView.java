// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper): the crop view.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picked image with its crop window: the whole image, or with a fixed aspect ratio the
 * largest centred rectangle of that ratio. The image can be rotated; {@link #getCroppedImage()}
 * returns the rotated image cut to the window.
 */
public class CropImageView extends ImageView {

    /** Larger images are downsampled on load (by powers of two) to at most this many pixels a side. */
    private static final int MAX_SIZE = 2048;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The loaded image. */
    private Bitmap mBitmap;
    /** mBitmap turned by mDegrees: what is shown and cropped. */
    private Bitmap mRotated;
    private int mDegrees;
    private boolean mFixAspectRatio;
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mMaskPaint.setColor(Color.argb(119, 0, 0, 0));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the image at uri (content or file) on a background thread and shows it, unrotated.
     * If it cannot be read, the view stays empty and getCroppedImage returns null.
     */
    public void setImageUriAsync(final Uri uri) {
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(resolver, uri);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = bitmap;
                        mDegrees = 0;
                        showRotated();
                    }
                });
            }
        }, "CropImageView").start();
    }

    /**
     * Turns the image clockwise by degrees (negative turns it back).
     */
    public void rotateImage(int degrees) {
        mDegrees = ((mDegrees + degrees) % 360 + 360) % 360;
        showRotated();
    }

    /**
     * Sets the window's width:height ratio and fixes it.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        mFixAspectRatio = true;
        invalidate();
    }

    /**
     * True crops to the aspect ratio (1:1 unless set); false crops to the whole image.
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        mFixAspectRatio = fixAspectRatio;
        invalidate();
    }

    /**
     * The rotated image inside the crop window, or null while no image is loaded.
     */
    public Bitmap getCroppedImage() {
        if (mRotated == null)
            return null;
        Rect crop = cropRect(mRotated.getWidth(), mRotated.getHeight());
        return Bitmap.createBitmap(mRotated, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRotated == null)
            return;
        // The image and the window in view coordinates; everything outside the window is dimmed.
        RectF image = new RectF(0, 0, mRotated.getWidth(), mRotated.getHeight());
        RectF window = new RectF(cropRect(mRotated.getWidth(), mRotated.getHeight()));
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(window);
        image.offset(getPaddingLeft(), getPaddingTop());
        window.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(image.left, image.top, image.right, window.top, mMaskPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, mMaskPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, mMaskPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, mMaskPaint);
        canvas.drawRect(window, mBorderPaint);
    }

    private void showRotated() {
        mRotated = mBitmap == null ? null : rotate(mBitmap, mDegrees);
        setImageBitmap(mRotated);
        invalidate();
    }

    /**
     * The crop window in image pixels: the whole image, or the largest centred rectangle of the
     * fixed ratio.
     */
    private Rect cropRect(int width, int height) {
        int w = width;
        int h = height;
        if (mFixAspectRatio) {
            if ((long) width * mAspectRatioY > (long) height * mAspectRatioX)
                w = (int) ((long) height * mAspectRatioX / mAspectRatioY);
            else
                h = (int) ((long) width * mAspectRatioY / mAspectRatioX);
            w = Math.max(1, w);
            h = Math.max(1, h);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > MAX_SIZE
                    || bounds.outHeight / options.inSampleSize > MAX_SIZE)
                options.inSampleSize *= 2;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
