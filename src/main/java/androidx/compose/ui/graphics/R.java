package androidx.compose.ui.graphics;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int hide_graphics_layer_in_inspector_tag = 2131362461;

        private id() {
        }
    }
}
