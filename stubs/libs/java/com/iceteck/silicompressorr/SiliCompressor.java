// Stand-in for the unavailable SiliCompressor library: shrinks a picture and recompresses it as
// a JPEG through Bitmap.compress.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    /** Pictures are scaled down to fit this many pixels a side. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Writes a compressed JPEG copy of the picture at imageUri (a content: or file: Uri string)
     * into destination, created when missing, and returns the copy's absolute path. When
     * destination cannot be created (shared storage without access) the app's own pictures
     * directory is used. Returns null when the picture cannot be read or written.
     */
    public String compress(String imageUri, File destination) {
        try {
            Bitmap bitmap = decodeScaled(Uri.parse(imageUri));
            if (!destination.isDirectory() && !destination.mkdirs()) {
                destination = new File(context.getExternalFilesDir(null), "Images");
                destination.mkdirs();
            }
            File file = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("SiliCompressor", "compress failed for " + imageUri, e);
            return null;
        }
    }

    private Bitmap decodeScaled(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(width, height) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}
