package com.lanlarix.doll.house.design.ice.princess;

public final class R {

    public static final class color {
        public static int black = 2131099711;
        public static int purple_200 = 2131100312;
        public static int purple_500 = 2131100313;
        public static int purple_700 = 2131100314;
        public static int teal_200 = 2131100329;
        public static int teal_700 = 2131100330;
        public static int white = 2131100390;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230997;
        public static int ic_launcher_foreground = 2131230998;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerContainer = 2131361950;
        public static int webView = 2131362445;

        private id() {
        }
    }

    public static final class layout {
        public static int webviewlayout = 2131558590;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886168;
        public static int onesignal_app_id = 2131886356;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951657;
        public static int FullscreenTheme = 2131951941;
        public static int Theme_DollHouseDesignIcePrincessDoll = 2131952188;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
