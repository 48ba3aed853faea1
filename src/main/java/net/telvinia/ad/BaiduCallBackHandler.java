/*
 * Maps the Baidu ad SDK's proxied listener calls by method name onto uihandler messages through
 * the shared ADCustomManage singleton. Code 1 means the first ad was shown, 5 means failure and 9
 * means a click. onAdSwitch and onAdReady are only logged. Every call returns null, which suits
 * void callbacks.
 */
package net.telvinia.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** 广告事件相应 */
public class BaiduCallBackHandler implements InvocationHandler {

	@Override
	public Object invoke(Object object, Method method, Object[] os) throws Throwable {
		if (method.getName().equals("onAdSwitch")) {

			ADLogger.e("BaiduCallBackHandler", "onAdSwitch");
		}
		if (method.getName().equals("onAdShow")) {
			ADLogger.e("BaiduCallBackHandler", "onAdShow");
			ADCustomManage.getInstance().baidufirst++;

			// baidufirst counts every onAdShow, so the success message goes out once, when the
			// count first reaches 1.
			if (ADCustomManage.getInstance().baidufirst==1) {

				ADLogger.e("baidu", "百度广告第一次被渲染出来 ");
				ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
				// 百度广告加载成功
				ADCustomManage.getInstance().message.arg1 = 1;
				ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
			}
		}
		if (method.getName().equals("onAdReady")) {
			ADLogger.e("BaiduCallBackHandler", "onAdReady");
		}
		if (method.getName().equals("onAdFailed")) {
			ADLogger.e("BaiduCallBackHandler", "onAdFailed");
			// 失败
			ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
			// Unlike the success path, failure is not counted, so each onAdFailed posts its own
			// code 5.
			ADCustomManage.getInstance().message.arg1 = 5;
			ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);

		}
		if (method.getName().equals("onAdClick")) {
			ADLogger.e("BaiduCallBackHandler", "onAdClick");
			// 点击广告
			ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
			ADCustomManage.getInstance().message.arg1 = 9;
			ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);

		}

		return null;
	}

}
