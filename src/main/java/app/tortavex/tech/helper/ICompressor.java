package app.tortavex.tech.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks an image before upload: scales it down to at most MAX_SIZE pixels on its longer side and
 * writes it as a JPEG into the app's cache directory.
 */
public class ICompressor {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * Returns the compressed copy. If the file cannot be read or written, the input file itself is
     * returned, so the caller can still upload the original.
     */
    public static File compress(Context context, File file) {
        if (file == null || !file.exists()) {
            return file;
        }

        // Read the size only, then decode at the largest power-of-two step that stays above
        // MAX_SIZE, so big photos are never decoded at full size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }

        // Exact scale to MAX_SIZE on the longer side; smaller images keep their size.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer > MAX_SIZE) {
            float ratio = (float) MAX_SIZE / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        File output = null;
        OutputStream out = null;
        try {
            // A unique name per call: one upload may compress several images within a millisecond.
            output = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
            out = new FileOutputStream(output);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                output.delete();
                return file;
            }
            out.flush();
        } catch (IOException e) {
            if (output != null) {
                output.delete();
            }
            return file;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return output;
    }
}
