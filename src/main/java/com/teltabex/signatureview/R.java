package com.teltabex.signatureview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int backColor = 2130968719;
        public static final int penColor = 2130969243;
        public static final int penWidth = 2130969244;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;

        private string() {
        }
    }

    public static final class styleable {
        public static final int SignatureView_backColor = 0;
        public static final int SignatureView_penColor = 1;
        public static final int SignatureView_penWidth = 2;
        public static final int[] SignatureView = new int[]{2130968719, 2130969243, 2130969244};

        private styleable() {
        }
    }
}
