package com.lorverel.update;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int iv_logo = 2131296656;
        public static final int progress = 2131296848;
        public static final int tv_title = 2131297097;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_download_notification = 2131493009;
    }
}
