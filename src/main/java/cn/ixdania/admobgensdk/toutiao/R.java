package cn.ixdania.admobgensdk.toutiao;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int desc = 2131296685;
        public static final int download_size = 2131296741;
        public static final int download_status = 2131296744;
        public static final int download_success = 2131296745;
        public static final int download_success_size = 2131296746;
        public static final int download_success_status = 2131296747;
        public static final int download_text = 2131296748;
        public static final int root = 2131297952;
        public static final int icon = 2131296954;
        public static final int action = 2131296335;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_Dialog_TTDownload = 2131755406;
    }

    public static final class xml {
        private xml() {
        }

        public static final int toutiao_file_paths = 2131886091;
    }

    public static final class layout {
        private layout() {
        }

        public static final int download_notification_layout = 2131493083;
    }
}
