/*
 * Adds an int image value to a named RayString, set once in the constructor and read through
 * getImage.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.model.detect.RayString;

public class QualityLevel extends RayString {
    private int image;

    public QualityLevel(String name, int image) {
        super(name);
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
