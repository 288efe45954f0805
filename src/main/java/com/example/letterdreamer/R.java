package com.example.letterdreamer;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090010;
        public static final int activity_vertical_margin=0x7f090044;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020083;
    }
    public static final class id {
        public static final int action_settings=0x7f0e0149;
        public static final int okbutton=0x7f0e0148;
        public static final int widthseek=0x7f0e0147;
        public static final int widthtext=0x7f0e0146;
    }
    public static final class layout {
        public static final int activity_main=0x7f040030;
        public static final int clolorselector=0x7f040048;
        public static final int widthpicker=0x7f04007a;
    }
    public static final class menu {
        public static final int main=0x7f0f0000;
    }
    public static final class string {
        public static final int action_settings=0x7f070031;
        public static final int app_name=0x7f07003a;
        public static final int hello_world=0x7f070049;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000b;
        public static final int AppTheme=0x7f0a008c;
    }
}
