// Stand-in for the unavailable RichText library: one image of the rendered text, with the size
// it takes in the text.
package com.zzhoujay.richtext;

public class ImageHolder {

    final String source;
    int width;
    int height;

    ImageHolder(String source) {
        this.source = source;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The size an image is decoded at: the image's own size.
     */
    public static class SizeHolder {
        final int width;
        final int height;

        SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
