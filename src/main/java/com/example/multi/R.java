package com.example.multi;

public final class R {
	private R() {
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int activity_horizontal_margin = 2131165265;
		public static final int activity_vertical_margin = 2131165266;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int ic_launcher = 2131230882;
	}

	public static final class id {
		private id() {
		}

		public static final int ed_path = 2131296399;
		public static final int pb = 2131296678;
		public static final int tv_info = 2131297226;
		public static final int tv_info_size = 2131297227;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_main = 2131492893;
		public static final int updiglog = 2131493136;
	}

	public static final class menu {
		private menu() {
		}

		public static final int main = 2131558400;
	}

	public static final class string {
		private string() {
		}

		public static final int app = 2131755049;
	}
}
