package com.obdania.loadingdialog;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }
        public static final int dialog_loading = 2131427449;
    }

    public static final class id {
        private id() {}
        public static final int loading_view = 2131231439;
        public static final int tv_loading_msg = 2131232010;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131689654;
        public static final int loading_note = 2131689907;
    }

    public static final class drawable {
        private drawable() {}
        public static final int shape_loading_dialog = 2131165986;
    }

    public static final class attr {
        private attr() {}
        public static final int LoadingViewStyle = 2130903040;
        public static final int loading_view_size = 2130903541;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] LoadingView = {16843173, 2130903541};
        public static final int LoadingView_android_color=0;
        public static final int LoadingView_loading_view_size=1;
    }

    public static final class style {
        private style() {}
        public static final int LoadingDialog = 2131755245;
        public static final int loading_view_style = 2131755599;
    }
}
