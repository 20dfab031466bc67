package com.cymevia.Sjzjyksxx;

public final class R {
    public static final class anim {
        public static final int bottomitem_in=0x7f040000;
        public static final int topitem_in=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int aaaaaa=0x7f050007;
        public static final int settingbg=0x7f050006;
        public static final int shongse=0x7f050002;
        public static final int shse=0x7f050001;
        public static final int slse=0x7f050000;
        public static final int sluse=0x7f050003;
        public static final int statebg=0x7f050005;
        public static final int szse=0x7f050004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int arrow_expend_right=0x7f020001;
        public static final int back=0x7f020002;
        public static final int cxzx=0x7f020003;
        public static final int cxzx_btn=0x7f020004;
        public static final int cxzxh=0x7f020005;
        public static final int detail_bottombar_background=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int login_edit_normal=0x7f020008;
        public static final int mainbg=0x7f020009;
        public static final int msgdialog_btn=0x7f02000a;
        public static final int msgdialogh_btn=0x7f02000b;
        public static final int my_progress_bar_drawable=0x7f02000c;
        public static final int page_indicator_focused=0x7f02000d;
        public static final int page_indicator_unfocused=0x7f02000e;
        public static final int push_radio_btn=0x7f02000f;
        public static final int radiobutton=0x7f020010;
        public static final int settingbg_btn=0x7f020011;
        public static final int switch_button_off=0x7f020012;
        public static final int switch_button_on=0x7f020013;
        public static final int title_city=0x7f020014;
        public static final int top_radio_bg=0x7f020015;
        public static final int top_radio_selectbg=0x7f020016;
        public static final int xtsz=0x7f020017;
        public static final int xtsz_btn=0x7f020018;
        public static final int xtszh=0x7f020019;
        public static final int xwzx=0x7f02001a;
        public static final int xwzx_btn=0x7f02001b;
        public static final int xwzxh=0x7f02001c;
        public static final int zcfg=0x7f02001d;
        public static final int zcfg_btn=0x7f02001e;
        public static final int zcfgh=0x7f02001f;
    }
    public static final class id {
        public static final int back=0x7f090002;
        public static final int btn_cancel=0x7f09002b;
        public static final int btn_ok=0x7f09002a;
        public static final int cancel=0x7f090031;
        public static final int content=0x7f090029;
        public static final int currentPos=0x7f09002f;
        public static final int horizontalscrollview1=0x7f090009;
        public static final int image=0x7f090024;
        public static final int imageView1=0x7f09002e;
        public static final int img=0x7f090028;
        public static final int main_radio=0x7f090004;
        public static final int name=0x7f090025;
        public static final int progressBar1=0x7f090023;
        public static final int progressbar=0x7f090027;
        public static final int progressbar1=0x7f090030;
        public static final int radio_0=0x7f090005;
        public static final int radio_1=0x7f090006;
        public static final int radio_2=0x7f090007;
        public static final int radio_3=0x7f090008;
        public static final int radio_button0=0x7f09000b;
        public static final int radio_button1=0x7f09000c;
        public static final int radio_button2=0x7f09000d;
        public static final int radio_button3=0x7f09000e;
        public static final int radio_button4=0x7f09000f;
        public static final int radio_button5=0x7f090010;
        public static final int radio_button6=0x7f090011;
        public static final int radio_button7=0x7f090012;
        public static final int relative_top=0x7f090000;
        public static final int rl1=0x7f09001d;
        public static final int rl2=0x7f090020;
        public static final int rrlayout=0x7f09002c;
        public static final int scrollview=0x7f090015;
        public static final int textView1=0x7f090016;
        public static final int textView2=0x7f090017;
        public static final int textView3=0x7f090018;
        public static final int textView4=0x7f090019;
        public static final int textView5=0x7f09001a;
        public static final int textView6=0x7f09001b;
        public static final int textView7=0x7f09001c;
        public static final int title=0x7f090001;
        public static final int top_radio=0x7f09000a;
        public static final int tv1=0x7f09001e;
        public static final int tv2=0x7f09001f;
        public static final int tv3=0x7f090021;
        public static final int tv_progress=0x7f090026;
        public static final int txt_time=0x7f090032;
        public static final int txt_title=0x7f09002d;
        public static final int viewGroup=0x7f090014;
        public static final int viewpager1=0x7f090013;
        public static final int webview=0x7f090022;
        public static final int zListView=0x7f090003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_about=0x7f030001;
        public static final int activity_main_fagui=0x7f030002;
        public static final int activity_main_menu=0x7f030003;
        public static final int activity_main_news=0x7f030004;
        public static final int activity_main_push=0x7f030005;
        public static final int activity_main_query=0x7f030006;
        public static final int activity_main_systemsettings=0x7f030007;
        public static final int activity_message=0x7f030008;
        public static final int alert_progressbar=0x7f030009;
        public static final int download_notification_layout=0x7f03000a;
        public static final int msg_dialog=0x7f03000b;
        public static final int querylistview_item=0x7f03000c;
        public static final int update=0x7f03000d;
        public static final int zrclistview_item=0x7f03000e;
    }
    public static final class string {
        public static final int about=0x7f070003;
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int main_tab_bottom=0x7f080002;
        public static final int push_radio=0x7f080004;
        public static final int top_bottom=0x7f080003;
    }
}
