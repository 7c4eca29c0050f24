package com.pelralix.util.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Crops, from a trick-play sprite sheet, the tile shown at a playback position. The tile data is
 * the info JSON's tile_width, tile_height and parallel tiles[i].start (seconds), .x and .y. While
 * that data has not arrived (any argument null or empty) the sheet is passed through uncropped.
 */
public class GlideThumbnailTransformation extends BitmapTransformation {

    private static final String ID = "com.pelralix.util.glide.GlideThumbnailTransformation";

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * Picks the last tile whose start is at or before currentPosition (milliseconds).
     */
    public GlideThumbnailTransformation(long currentPosition, String tileWidth, String tileHeight,
                                        ArrayList<Long> start, ArrayList<String> x, ArrayList<String> y) {
        if (tileWidth == null || tileHeight == null || tileWidth.isEmpty() || tileHeight.isEmpty()
                || start == null || x == null || y == null
                || start.isEmpty() || x.size() < start.size() || y.size() < start.size()) {
            this.x = this.y = this.width = this.height = -1;
            return;
        }
        int tile = 0;
        for (int i = 0; i < start.size(); i++) {
            if (start.get(i) * 1000 <= currentPosition) {
                tile = i;
            }
        }
        this.x = toInt(x.get(tile));
        this.y = toInt(y.get(tile));
        this.width = toInt(tileWidth);
        this.height = toInt(tileHeight);
    }

    /**
     * Tile values may come as "160" or "160.0".
     */
    private static int toInt(String value) {
        return Math.round(Float.parseFloat(value));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (width <= 0 || height <= 0 || x >= toTransform.getWidth() || y >= toTransform.getHeight()) {
            return toTransform;
        }
        // A tile running past the sheet's edge is cut at the edge.
        return Bitmap.createBitmap(toTransform, x, y,
                Math.min(width, toTransform.getWidth() - x), Math.min(height, toTransform.getHeight() - y));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + x + "," + y + "," + width + "," + height).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideThumbnailTransformation)) {
            return false;
        }
        GlideThumbnailTransformation other = (GlideThumbnailTransformation) o;
        return x == other.x && y == other.y && width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return (ID + x + "," + y + "," + width + "," + height).hashCode();
    }
}
