/*
 * Holds a width to height ratio as two ints.
 */
package com.taltevo.android.camera;

/**
 * A width to height ratio, such as 4:3.
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    /**
     * Divides as floats, so 4:3 gives 1.3333; a y of 0 gives Infinity or NaN instead of an
     * exception.
     */
    public float toFloat() {
        return (float) x / y;
    }
}
