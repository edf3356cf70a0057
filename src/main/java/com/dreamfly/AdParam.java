package com.dreamfly;

/**
 * Size in dp and corner radius asked for an image ad.
 */
public class AdParam {
    private final int width;
    private final int height;
    private final float radius;

    public AdParam(int width, int height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRadius() {
        return radius;
    }
}
