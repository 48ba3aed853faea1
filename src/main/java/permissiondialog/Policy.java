package permissiondialog;

/**
 * The consent dialogs' callbacks: LemonManage.showRuleDialog calls them from its buttons and its
 * two 《》 links.
 */
public class Policy {

	public interface RuleListener {
		// 同意
		void agree();

		// 不同意
		void against();

		// 用户协议
		void oneClick();

		// 隐私政策
		void twoClick();

		void rule(boolean bRule);
	}
}
