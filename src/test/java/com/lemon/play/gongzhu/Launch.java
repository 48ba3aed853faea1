/*
 * Follows the manifest rather than fixed classes: the launcher class comes from the package
 * manager's launch intent, and MainUI is whatever class the launcher's first started intent names.
 * The simulated main looper is advanced by hand, first to run the work posted at creation, then in
 * 500 ms steps while the computer seats play.
 */
package com.lemon.play.gongzhu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import net.telvinia.play.gongzhu.mi.R;

/**
 * Starts the app the way a phone would (mvn test -Dtest=Launch): the launcher activity from the
 * manifest, then the activity it starts; agrees to the consent summary, taps the start area,
 * lets the computer seats play until it is the player's turn, saves target/launch.png and prints
 * the hand and the stored totals.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class Launch {

	@Test
	public void run() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Phone.sign(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives the activity through create, start and resume; by then the splash must have
		// started another activity, or next below is null.
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// asSubclass throws ClassCastException unless the started class is MainUI or extends it.
		MainUI main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(MainUI.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		Phone.tap(main.m_panelView, 0.5f, 0.85f);
		// At most 20 steps of 500 ms, which is 10 s of simulated time.
		for (int k = 0; k < 20 && !main.IsWaiting(); k++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		View window = main.getWindow().getDecorView();
		// The qualifiers ask for 640 by 360 dp at xhdpi, two pixels per dp, so the picture is
		// sized from a 1280 by 720 pixel screen.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] cards = new byte[13];
		int count = main.GetCards(0, cards);
		StringBuilder hand = new StringBuilder();
		for (int k = 0; k < count; k++) {
			// The suit 0..3 picks from ♠♥♣♦ in MainUI's order, and the value 2..14 indexes the
			// second string, so 0x2A prints ♣T and 0x0E prints ♠A; the string's first two
			// characters are never reached.
			hand.append(" ").append("♠♥♣♦".charAt(cards[k] >> 4)).append("??23456789TJQKA".charAt(cards[k] & 0x0F));
		}
		System.out.println("Your hand:" + hand);
		System.out.println("Totals: you " + main.loadshaer.getJifen() + ", right " + main.loadshaer.getJifen1()
				+ ", opposite " + main.loadshaer.getJifen2() + ", left " + main.loadshaer.getJifen3());
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
