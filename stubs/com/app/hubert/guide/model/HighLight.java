// NewbieGuide stand-in: an area of the screen (window pixels) left uncovered by the guide's dim background
package com.app.hubert.guide.model;

import android.graphics.RectF;

public class HighLight {
    public enum Shape {CIRCLE}

    private final RectF rectF;
    private final Shape shape;

    public HighLight(RectF rectF, Shape shape) {
        this.rectF = rectF;
        this.shape = shape;
    }

    public RectF getRectF() {
        return rectF;
    }

    public Shape getShape() {
        return shape;
    }
}
