/*
 * Turns the Anwo ad SDK's callbacks, received through a reflection proxy and told apart only by
 * method name, into messages on ADCustomManage's uihandler, with arg1 carrying a result code. The
 * first onReceiveAd posts 3 (loaded), and a failure whose error code is negative posts 7 (no ad).
 * State is shared through the singleton's message, counter and handler fields.
 */
package net.telvinia.ad;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class AnwoCallBackHandler implements InvocationHandler {
    @Override
    public Object invoke(Object object, Method method, Object[] os)
            throws Throwable {
        if (method.getName().equals("onReceiveAd")) {
            ADLogger.e("AnwoCallBackHandler", "onReceiveAd");
            ADCustomManage.getInstance().anwofirst++;

            // anwofirst keeps rising on every repeat load (1, 2, 3, …), so only the call that
            // makes it exactly 1 reports success.
            if (ADCustomManage.getInstance().anwofirst==1) {// 因为onReceiveAd是循环回调加载

                Log.w("Adwo", "安沃广告第一次被渲染出来 ");
                ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
                // 安沃广告加载成功
                ADCustomManage.getInstance().message.arg1 = 3;
                ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
            }

        }
        if (method.getName().equals("onFailedToReceiveAd")) {
            ADLogger.e("AnwoCallBackHandler", "onFailedToReceiveAd");

            // os[1] is the callback's second argument; the reflected getErrorCode method is
            // invoked on it and the result unboxed to int. Non-negative codes are only logged.
            int err = (Integer) ADCustomManage.getInstance().getErrorCode.invoke(os[1]);
            if (err < 0) {
                ADLogger.e("AnwoCallBackHandler", "No ad available.-31");
                ADCustomManage.getInstance().message = ADCustomManage.getInstance().uihandler.obtainMessage();
                // 安沃无广告
                ADCustomManage.getInstance().message.arg1 = 7;
                ADCustomManage.getInstance().uihandler.sendMessage(ADCustomManage.getInstance().message);
            }

        }
        if (method.getName().equals("onPresentScreen")) {
            ADLogger.e("AnwoCallBackHandler", "onPresentScreen");
        }
        if (method.getName().equals("onDismissScreen")) {
            ADLogger.e("AnwoCallBackHandler", "onDismissScreen");

        }
        return null;
    }

}
