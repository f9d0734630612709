package com.dalritia;

public final class R {
    public static final class string {
        public static final int txt_loading = 2131821791;
    }

    public static final class bool {
        public static final int lca_isTablet = 2131034118;
    }
}
