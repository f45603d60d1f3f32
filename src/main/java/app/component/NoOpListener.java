package app.component;

public final class NoOpListener implements x7.a_2.a_3 {
    /**
     * One shared instance; the class keeps no state.
     */
    public static final NoOpListener instance = new NoOpListener();

    @Override // x7.a_2.a_3
    public void c(x7.b_2 provider) {
        // Reading the field forces DeferredProvider's class initialization.
        int i = DeferredProvider.EMPTY_MARKER;
    }
}
