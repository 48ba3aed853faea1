package net.telvinia.ad;

/**
 * Callbacks an app can implement to hear about ad load, click and close events.
 */
public interface ADCustomListen {

	/**
	 * 开发者可扩展的广告加载事件回调
	 */
	
	// 得到广告
	public void onReceiveAd();
	// 点击广告
	public void onClick();
	// 关闭广告
	public void onClose();
}
