/*
 * Two filter choices, each carrying a fixed English display label.
 */
package app.face;

public enum FaceFilter {
    FACE("Included Face"),
    NONE("Excluded Face"),
    ;

    public final String label;

    FaceFilter(String label) {
        this.label = label;
    }
}
