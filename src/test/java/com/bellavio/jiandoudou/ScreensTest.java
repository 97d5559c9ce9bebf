/*
 * Robolectric tests of the title screen MainActivity and the about screen. They check the images
 * at rest and when pressed, that the click sound plays, which screen each button opens, that home
 * closes the about screen, and that the first back press only shows a warning. Both this class and
 * GameTest call hostSounds before each test.
 */
package com.bellavio.jiandoudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * 标题画面、关于画面：music, start, about, home and back
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		hostSounds();
	}

	/** the host's part: it knows the length of every sound; DmData's players start anew */
	static void hostSounds() {
		// Every data source reports a 500 ms length and no preparation delay, so DmData's players
		// can be prepared and started under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Clearing the shared static players means isPlaying reflects only what the current test
		// started.
		DmData.okplay = DmData.noplay = DmData.keyplay = DmData.jdd = null;
	}

	static void touch(ImageView v, int action) {
		// (5, 5) lies just inside the view's top-left corner.
		GameTest.touch(v, action, 5, 5);
	}

	static int image(ImageView v) {
		// Gives the resource id the current drawable was made from, to compare with R.drawable
		// ids.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** touch down shows the pressed image, release the normal one with the click sound */
	static void press(ImageView v, int pressed, int normal) {
		touch(v, MotionEvent.ACTION_DOWN);
		assertEquals(pressed, image(v));
		touch(v, MotionEvent.ACTION_UP);
		assertEquals(normal, image(v));
		// keyplay is created by the click, so it is non-null by here.
		assertTrue(DmData.keyplay.isPlaying());
	}

	@Test
	public void titleScreenPlaysMusic() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(R.drawable.start, image(main.findViewById(R.id.start)));
		assertEquals(R.drawable.about, image(main.findViewById(R.id.about)));
		assertTrue(DmData.jdd.isPlaying());
	}

	@Test
	public void startOpensTheGame() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		press(main.findViewById(R.id.start), R.drawable.start1, R.drawable.start);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aboutOpensAndHomeCloses() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		press(main.findViewById(R.id.about), R.drawable.about1, R.drawable.about);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

		Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertFalse(about.isFinishing());
		// Pausing the click sound from the about button lets the next press prove that home played
		// it again.
		DmData.keyplay.pause();
		press(about.findViewById(R.id.home), R.drawable.home1, R.drawable.home);
		assertTrue(about.isFinishing());
	}

	@Test
	public void firstBackOnlyWarns() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows this toast and the title screen stays open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
