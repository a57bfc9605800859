package com.evbenex.fillter;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorGray = 2131099708;
        public static int colorPrimary = 2131099709;
        public static int colorSelect = 2131099711;
        public static int colorWhile = 2131099712;

        private color() {
        }
    }

    public static final class drawable {
        public static int filter1 = 2131231093;
        public static int filter10 = 2131231094;
        public static int filter11 = 2131231095;
        public static int filter2 = 2131231096;
        public static int filter3 = 2131231097;
        public static int filter4 = 2131231098;
        public static int filter5 = 2131231099;
        public static int filter6 = 2131231100;
        public static int filter7 = 2131231101;
        public static int filter8 = 2131231102;
        public static int filter9 = 2131231103;
        public static int mask = 2131231250;
        public static int nav_cancel = 2131231314;
        public static int nav_check = 2131231315;

        private drawable() {
        }
    }

    public static final class id {
        public static int controller = 2131362056;
        public static int filterView = 2131362151;
        public static int item = 2131362250;
        public static int iv = 2131362253;
        public static int ivCancel = 2131362254;
        public static int ivCheck = 2131362255;
        public static int list = 2131362277;
        public static int rootFilter = 2131362503;
        public static int tvTitle = 2131362722;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_filter = 2131558491;
        public static int item_filter = 2131558507;

        private layout() {
        }
    }

    public static final class raw {
        public static int cross_1 = 2131886080;
        public static int cross_10 = 2131886081;
        public static int cross_11 = 2131886082;
        public static int cross_2 = 2131886083;
        public static int cross_3 = 2131886084;
        public static int cross_4 = 2131886085;
        public static int cross_5 = 2131886086;
        public static int cross_6 = 2131886087;
        public static int cross_7 = 2131886088;
        public static int cross_8 = 2131886089;
        public static int cross_9 = 2131886090;

        public static int fragment_shader_2d = 2131886092;
        public static int fragment_shader_2d_blend = 2131886093;
        public static int fragment_shader_2d_blend_soft_light = 2131886094;
        public static int fragment_shader_2d_blur = 2131886095;
        public static int fragment_shader_2d_tone_curve = 2131886096;

        public static int fragment_shader_ext = 2131886097;
        public static int fragment_shader_ext_blend = 2131886098;
        public static int fragment_shader_ext_blend_soft_light = 2131886099;
        public static int fragment_shader_ext_blur = 2131886100;
        public static int fragment_shader_ext_tone_curve = 2131886101;

        public static int vertex_shader = 2131886102;
        public static int vertex_shader_2d_two_input = 2131886103;
        public static int vertex_shader_blur = 2131886104;
        public static int vertex_shader_two_input = 2131886105;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951668;

        private string() {
        }
    }
}
