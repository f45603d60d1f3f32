package app.face;

/**
 * stretch 할 떄, 각 pos 에 대한 weight
 */
public enum StretchWeight {
    /**
     * Ordinals are parceled, so keep this order. DIET's negative weight shrinks regions.
     */
    TOP(0.12F),
    BOTTOM(0.88F),
    BASE(0.5F),
    NONE(0.0F),

    DIET(-0.25f),
    ;

    public final float weight;

    StretchWeight(float weight) {
        this.weight = weight;
    }
}
