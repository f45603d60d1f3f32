package app.face;

/** 좌표축 종류를 구분하기 위한 enum. */
public enum Axis {
    /**
     * Ordinals feed parcels, cache keys and the layout switch; keep this order.
     */
    X, Y
}
