package es.cyvelio.android.bacontime;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class xml {
        public static final int bacon_settings=0x7f070000;
        public static final int sample_livewallpaper=0x7f070001;
        public static final int sample_livewallpaperv=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int donations__flattr_project_url=0x7f050001;
        public static final int donations__flattr_url=0x7f050002;
        public static final int donations__google_pubkey=0x7f050003;
        public static final int donations__paypal_currency_code=0x7f050004;
        public static final int donations__paypal_item_name=0x7f050005;
        public static final int donations__paypal_user=0x7f050006;
        public static final int liveWallpaper=0x7f050007;
        public static final int liveWallpaperDesc=0x7f050008;
        public static final int liveWallpaperV=0x7f050009;
        public static final int settings=0x7f05000a;
        public static final int settings_boton=0x7f05000b;
        public static final int settings_boton_sumary=0x7f05000c;
        public static final int settings_sound=0x7f05000d;
    }
    public static final class raw {
        public static final int sonido=0x7f040000;
    }
    public static final class drawable {
        public static final int bacon2_1=0x7f030000;
        public static final int bacon2_10=0x7f030001;
        public static final int bacon2_10r=0x7f030002;
        public static final int bacon2_1r=0x7f030003;
        public static final int bacon2_2=0x7f030004;
        public static final int bacon2_2r=0x7f030005;
        public static final int bacon2_3=0x7f030006;
        public static final int bacon2_3r=0x7f030007;
        public static final int bacon2_4=0x7f030008;
        public static final int bacon2_4r=0x7f030009;
        public static final int bacon2_5=0x7f03000a;
        public static final int bacon2_5r=0x7f03000b;
        public static final int bacon2_6=0x7f03000c;
        public static final int bacon2_6r=0x7f03000d;
        public static final int bacon2_7=0x7f03000e;
        public static final int bacon2_7r=0x7f03000f;
        public static final int bacon2_8=0x7f030010;
        public static final int bacon2_8r=0x7f030011;
        public static final int bacon2_9=0x7f030012;
        public static final int bacon2_9r=0x7f030013;
        public static final int ic_launcher=0x7f030014;
    }
    public static final class bool {
        public static final int donations__flattr_enabled=0x7f020000;
        public static final int donations__google_enabled=0x7f020001;
        public static final int donations__paypal_enabled=0x7f020002;
    }
    public static final class array {
        public static final int donations__google_catalog=0x7f010000;
    }
}
