package sydalor.bribelio.gam.engine;

public final class R {
    public static final class attr {
        public static final int titleColor=0x7f010000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
        public static final int menu_settings=0x7f030001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        public static final int AppTheme=0x7f040001;
    }
    public static final class styleable {
        public static final int[] BaseDataView={
            0x7f010000
        };
        public static final int BaseDataView_titleColor=0;
    }
}
