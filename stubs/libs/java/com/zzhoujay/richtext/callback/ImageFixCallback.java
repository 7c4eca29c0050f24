// Stand-in for the unavailable RichText library: follows each image of the rendered text from
// its placeholder to the loaded picture; the holder's size decides the space it takes.
package com.zzhoujay.richtext.callback;

import com.zzhoujay.richtext.ImageHolder;

public interface ImageFixCallback {

    /** The image tag was found; nothing is loaded yet. */
    void onInit(ImageHolder holder);

    /** Loading starts; the holder's size is the placeholder's size. */
    void onLoading(ImageHolder holder);

    /** The image's own size is known, before it is decoded. */
    void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder);

    /** The image is decoded at width x height; the holder's size is the size it is shown at. */
    void onImageReady(ImageHolder holder, int width, int height);

    /** Loading failed; the holder's size is kept free in the text. */
    void onFailure(ImageHolder holder, Exception e);
}
