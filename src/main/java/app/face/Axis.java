package app.face;

/** 좌표축 종류를 구분하기 위한 enum. */
public enum Axis {
    /**
     * Ordinals feed parcels, cache keys and the layout switch; keep this order.
     */
    X, Y;

    /** A horizontal line splits along X (it moves in y); a vertical one along Y. */
    public static final Axis HORIZONTAL = X;
    public static final Axis VERTICAL = Y;
}
