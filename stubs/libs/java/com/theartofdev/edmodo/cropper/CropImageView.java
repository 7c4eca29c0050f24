// Stand-in for the unavailable Android Image Cropper library: only the crop shapes the crop
// screen understands.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    private CropImageView() {
    }

    /**
     * RECTANGLE keeps the whole picture; OVAL crops the centred square that holds the oval.
     */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
