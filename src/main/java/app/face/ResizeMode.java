package app.face;

/**
 * 변형 모드 종류를 구분하기 위한 enum
 */
public enum ResizeMode {
    /**
     * Labels are fixed English text, not string resources.
     */
    BODY("Upper and Lower"),
    FREE("Free"),
    ;

    public final String label;

    ResizeMode(String label) {
        this.label = label;
    }
}
