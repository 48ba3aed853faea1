/*
 * Receives the GDT ad SDK's listener calls through a reflection proxy and forwards them as
 * uihandler messages via the ADCustomManage singleton. Each call first obtains a fresh message
 * into the shared message field, sets arg1 and then sends it. The codes are 6 for no ad, 2 for the
 * first received ad, 9 for a click and 10 for a close. Calls are matched by method name only, and
 * the handler always returns null.
 */
package net.telvinia.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 广点通事件回调
 */
public class GdtCallBackHandler implements InvocationHandler {

    @Override
    public Object invoke(Object object, Method method, Object[] os)
            throws Throwable {
        if (method.getName().equals("onNoAD")) {
            ADLogger.e("GdtCallBackHandler", "onNoAD");
            // The error code is read by invoking the reflected GdtgetErrorCode on the first
            // callback argument, os[0]. It is only logged and does not change the code-6 message.
            ADLogger.e(
                    "GdtCallBackHandler",
                    "err==" + ADCustomManage.getInstance().GdtgetErrorCode.invoke(os[0]));
            ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
            // 广点通无广告
            ADCustomManage.getInstance().message.arg1 = 6;
            ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
        }

        if (method.getName().equals("onADReceive")) {
            ADLogger.e("GdtCallBackHandler", "onADReceiv");
            ADCustomManage.getInstance().gdtfirst++;

            // gdtfirst grows on every onADReceive, so repeat receipts post nothing.
            if (ADCustomManage.getInstance().gdtfirst==1) {

                ADLogger.e("gdt", "广点通广告第一次被渲染出来 ");
                ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
                // 广点通广告加载成功
                ADCustomManage.getInstance().message.arg1 = 2;
                ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
            }
        }
        if (method.getName().equals("onADClicked")) {
            ADLogger.e("GdtCallBackHandler", "onADClicked");

            ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
            ADCustomManage.getInstance().message.arg1 = 9;
            ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
        }

        // Code 10 is posted only by this handler's close callback.
        if (method.getName().equals("onADClosed")) {
            ADLogger.e("GdtCallBackHandler", "onADClosed");

            ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
            ADCustomManage.getInstance().message.arg1 = 10;
            ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);

        }
        return null;
    }

}
