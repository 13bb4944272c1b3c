/*
 * Base for classes that compute an exposure time as a float.
 */
package com.solsanex.ndt.model.detect.ray;

public abstract class RayExposeTime {

    public abstract float calculateTime();
}
