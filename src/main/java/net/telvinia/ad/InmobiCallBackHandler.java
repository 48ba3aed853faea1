/*
 * Converts the InMobi ad SDK's proxied listener calls, matched by method name, into uihandler
 * messages through the ADCustomManage singleton. The first successful load posts 4, a failed load
 * posts 8 and an interaction posts 9. It shares click code 9 with the other ad handlers. Each call
 * returns null.
 */
package net.telvinia.ad;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** 广告事件相应 */
public class InmobiCallBackHandler implements InvocationHandler {

	@Override
	public Object invoke(Object object, Method method, Object[] os) throws Throwable {

		if (method.getName().equals("onAdLoadSucceeded")) {
			ADLogger.e("InmobiCallBackHandler", "onAdLoadSucceeded");

			ADCustomManage.getInstance().inmobifirst++;

			// inmobifirst counts successes; only the first, when it becomes 1, sends code 4.
			if (ADCustomManage.getInstance().inmobifirst == 1) {

				Log.w("Inmobi", "inmobi广告第一次被渲染出来 ");
				ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
				// inmobi广告加载成功
				ADCustomManage.getInstance().message.arg1 = 4;
				ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
			}

		}
		// This branch posts code 8 on every failure without logging.
		if (method.getName().equals("onAdLoadFailed")) {
			ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
			// inmobi无广告
			ADCustomManage.getInstance().message.arg1 = 8;
			ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
		}

		if (method.getName().equals("onAdInteraction")) {
			ADLogger.e("InmobiCallBackHandler", "onAdInteraction");
			// 点击广告

			ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
			ADCustomManage.getInstance().message.arg1 = 9;
			ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);

		}
		return null;
	}

}
