package com.solroria.abase;

public final class R {
	public static final class color {
		public static final int white = 2131165243;
	}
	public static final class style {
		public static final int m = 2131493165;
		public static final int w = 2131493164;
		public static final int wm_hw = 2131493166;
		public static final int ww_hm = 2131493167;
		public static final int ll_w_h = 2131493172;
		public static final int ll_w_v = 2131493173;
		public static final int ll_m_h = 2131493171;
		public static final int ll_m_v = 2131493170;
		public static final int ll_wm_hw_h = 2131493169;
		public static final int ll_wm_hw_v = 2131493168;
	}
}
