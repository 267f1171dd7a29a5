package com.gc.materialdesign;

/*
 * Resource ids of the material design library.
 */
public final class R {
    public static final class layout {
        public static final int color_selector = 2130903072;
        public static final int dialog = 2130903076;
        public static final int horizontal_button_bar = 2130903078;
        public static final int material_dialog = 2130903082;
        public static final int material_dialog_list_view = 2130903083;
        public static final int material_dialog_title = 2130903084;
        public static final int number_indicator_spinner;
        public static final int progress_dialog;
        public static final int snackbar = 2130903091;
        public static final int stacked_button_bar = 2130903093;

        static {
            // Assigned here instead of at declaration, so these two are not compile-time constants.
            // Other classes read them at run time rather than inlining them.
            number_indicator_spinner = 2130903085;
            progress_dialog = 2130903090;
        }
    }
}
