/*
 * Runs ADCustomManage against a config served from 127.0.0.1. It checks parsing, the banner and
 * close icon shown, the listener calls, rotation between networks, stopping on destroy,
 * restarting, and falling back to the saved config. The manager's instance, rates and rotation
 * handler are static, so start resets the instance and stop removes the runnable.
 */
package net.telvinia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banner rotation from a config served on this machine, and from the saved config.
 */
@RunWith(RobolectricTestRunner.class)
public class ADCustomManageTest {

	/**
	 * Only baidu is open and has ratio 1, so it should show first, and the 60000 ms interval is
	 * the rotation period the test idles through.
	 */
	static final String CONFIG = "<?xml version=\"1.0\" encoding=\"gbk\"?><config>"
			+ "<updatetime>2026-12-01 10:00:00</updatetime><adstate>1</adstate><interval>60000</interval>"
			+ "<ad><ADNAME>baidu</ADNAME><APPID>b1</APPID><PLACEID>p1</PLACEID><RATIO>1</RATIO><OPEN>1</OPEN></ad>"
			+ "<ad><ADNAME>gdt</ADNAME><APPID>g1</APPID><PLACEID>p2</PLACEID><RATIO>0</RATIO><OPEN>0</OPEN></ad>"
			+ "<ad><ADNAME>anwo</ADNAME><APPID>a1</APPID><RATIO>0</RATIO><OPEN>0</OPEN></ad>"
			+ "<ad><ADNAME>inmobi</ADNAME><APPID>i1</APPID><PLACEID></PLACEID><RATIO>0</RATIO><OPEN>0</OPEN></ad>"
			+ "</config>";

	final List<String> heard = new ArrayList<String>();
	HttpServer server;

	/**
	 * Clears the singleton, builds a host holding the banner and preload containers and points the
	 * manager at the base URL. It then polls up to 200 × 20 ms for Isinit, draining the main
	 * looper between sleeps.
	 */
	ADCustomManage start(String url) throws Exception {
		ADCustomManage.adCustomManage = null;
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout banner = new RelativeLayout(host);
		FrameLayout preload = new FrameLayout(host);
		FrameLayout content = new FrameLayout(host);
		content.addView(banner);
		content.addView(preload);
		host.setContentView(content);
		ADCustomManage manage = ADCustomManage.getInstance();
		manage.updataurlapk = url;
		manage.setManageInit(host, banner, preload);
		manage.onListen(new ADCustomListen() {
			public void onReceiveAd() {
				heard.add("receive");
			}

			public void onClick() {
				heard.add("click");
			}

			public void onClose() {
				heard.add("close");
			}
		});
		manage.checkADconfig();
		for (int k = 0; k < 200 && !manage.Isinit; k++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(manage.Isinit);
		return manage;
	}

	@After
	public void stop() {
		// Removing the static runnable ends the rotation; the test also calls stop to imitate a
		// restart.
		ADCustomManage.handlerTime.removeCallbacks(ADCustomManage.runnable);
		ADCustomManage.getInstance().destroyAD();
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void servedConfigLeadsToAShownBannerWithItsCloseIcon() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The config is served as configAD.xml under the package name, below the base URL handed
		// to the manager.
		server.createContext("/net.telvinia.play.gongzhu.mi/configAD.xml", exchange -> {
			byte[] body = CONFIG.getBytes(StandardCharsets.US_ASCII);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		ADCustomManage manage = start(url);
		assertEquals("b1", ADCustomManage.baiduAPPID);
		assertEquals(1.0, ADCustomManage.rate0, 0);

		// 2700 ms lets the first banner load; the icon is expected as the container's second child
		// and onReceiveAd as the first listener call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
		assertEquals(ADCustomManage.AdShowType.baidu, manage.getADType());
		assertTrue(manage.bannerContainer.getChildAt(0) instanceof AdView);
		assertEquals(manage.iconImageView, manage.bannerContainer.getChildAt(1));
		assertEquals("receive", heard.get(0));
		manage.iconImageView.performClick();
		assertEquals("close", heard.get(heard.size() - 1));

		// Destroyed while the second network shows, the rotation stops; resumed, it shows new banners.
		ADCustomManage.rate0 = 0;
		ADCustomManage.rate1 = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
		assertEquals(ADCustomManage.AdShowType.gdt, manage.getADType());
		manage.destroyAD();
		assertFalse(ADCustomManage.handlerTime.hasCallbacks(ADCustomManage.runnable));
		ADCustomManage.rate0 = 1;
		ADCustomManage.rate1 = 0;
		// checkADconfig restarts the rotation after destroyAD, and the rates set here put baidu
		// first and gdt next.
		manage.checkADconfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertSame(manage.loadview_baidu, manage.bannerContainer.getChildAt(0));
		ADCustomManage.rate0 = 0;
		ADCustomManage.rate1 = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
		assertSame(manage.loadview_gdt, manage.bannerContainer.getChildAt(0));

		// Next start, with the server gone: the saved config is used.
		stop();
		server = null;
		// rate0 and baiduAPPID are given other values first, so reading b1 and 1.0 again shows
		// that the saved config was loaded.
		ADCustomManage.rate0 = 0.25;
		ADCustomManage.baiduAPPID = "";
		start(url);
		assertEquals("b1", ADCustomManage.baiduAPPID);
		assertEquals(1.0, ADCustomManage.rate0, 0);
	}

	@Test
	public void aMissingNetworksShareGoesToTheOthers() {
		// With four equal shares, removing network 2 is expected to leave exactly 0.33 to each of
		// the other three, that is a third cut to two decimals.
		ADCustomManage.rate0 = 0.25;
		ADCustomManage.rate1 = 0.25;
		ADCustomManage.rate2 = 0.25;
		ADCustomManage.rate3 = 0.25;
		ADCustomManage.getInstance().distribution(2);
		assertEquals(0.33, ADCustomManage.rate0, 0);
		assertEquals(0.33, ADCustomManage.rate1, 0);
		assertEquals(0, ADCustomManage.rate2, 0);
		assertEquals(0.33, ADCustomManage.rate3, 0);
	}
}
