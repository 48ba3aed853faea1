/*
 * A dialog built in code that explains the storage, phone and location permissions, with two
 * buttons sharing one optional listener; the caller sets that listener before a tap can reach it.
 */
package permissiondialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells why the game asks for its permissions. Either button closes the dialog, then calls the
 * listener.
 */
public class PermissionDialog extends Dialog {

	/**
	 * One listener receives both buttons: the first method for 确定, the second for 取消.
	 */
	public interface OnCertainButtonClickListener {
		void onCertainButtonClick();

		void onQuXiaoButtonClick();
	}

	/**
	 * Null until set; while it is null, each button only dismisses the dialog.
	 */
	private OnCertainButtonClickListener listener;

	public PermissionDialog(Context context) {
		super(context);
		setTitle("权限说明");
		TextView text = new TextView(context);
		text.setText("存储权限：保存游戏数据和设置。\n电话权限：读取设备信息，识别设备。\n位置权限：提供与所在地区相关的服务。");
		Button certain = new Button(context);
		certain.setText("确定");
		certain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is already dismissed when the listener runs.
				dismiss();
				if (listener != null) {
					listener.onCertainButtonClick();
				}
			}
		});
		Button quxiao = new Button(context);
		quxiao.setText("取消");
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onQuXiaoButtonClick();
				}
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// setPadding takes pixels, so the inset looks smaller on denser screens.
		layout.setPadding(32, 32, 32, 32);
		layout.addView(text);
		layout.addView(certain);
		layout.addView(quxiao);
		setContentView(layout);
	}

	public void setOnCertainButtonClickListener(OnCertainButtonClickListener listener) {
		this.listener = listener;
	}
}
