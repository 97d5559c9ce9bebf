/*
 * Robolectric tests of the game board Jdoudou, hosted by InfoActivity, and of the ball view
 * MyView. Each test builds InfoActivity, takes its content view as the board and draws it once,
 * then drives it with made-up touch events. Results are read from private fields by reflection
 * ("data" for the beans, "st" for the held index) and from the shadow canvas text, which names
 * each drawable drawn. The helpers pick, move and dropIn share the finger position in fx and fy,
 * so a drag continues from where the last event left it. Sounds are reset through
 * ScreensTest.hostSounds before each test.
 */
package com.bellavio.jiandoudou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * 游戏画面 Jdoudou 和 MyView：deal, drag, drop, round end, home icon, the ball view and the rules they rest on
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameTest {

	// bowls along the bottom of the 720x1280 screen, each 180 wide
	static final String[] COLORS = { "red", "green", "lan", "yellow" };
	/**
	 * Four bowls of 180 fill the 720 width; BOWL_Y is 1280 - 90 = 1190, the middle of the bowl
	 * row.
	 */
	static final int WAN = 180;
	static final int BOWL_Y = 1280 - WAN / 2;

	private ActivityController<InfoActivity> controller;
	private InfoActivity info;
	private Jdoudou board;
	// where the finger is
	private int fx;
	private int fy;

	@Before
	public void setUp() {
		ScreensTest.hostSounds();
		controller = Robolectric.buildActivity(InfoActivity.class).setup();
		info = controller.get();
		// InfoActivity's content view is expected to be the board itself.
		board = (Jdoudou) content(info);
		// the screen draws the board before the first touch
		draw(board);
	}

	/**
	 * The first child of the android.R.id.content frame is the view passed to setContentView.
	 */
	static View content(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Object get(Object o, String name) {
		try {
			// getDeclaredField looks only in the object's own class, not its superclasses.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// A reflection failure becomes an AssertionError, so the test fails instead of needing
			// a checked exception.
			throw new AssertionError(e);
		}
	}

	/** draws the view as the screen does; returns what was drawn */
	static String draw(View v) {
		// The canvas matches the configured screen: 360dp and 640dp at xhdpi (2x) give 720x1280.
		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	static void touch(View v, int action, int x, int y) {
		// Coordinates are in the view's own pixels; down and event times are both 0.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	Jdoudou.Bean[] beans() {
		return (Jdoudou.Bean[]) get(board, "data");
	}

	/** touch down on the bean b; returns the bean held */
	Jdoudou.Bean pick(Jdoudou.Bean b) {
		// Touching 60 pixels in from the bean's corner lands on the bean; the bean must be
		// pickable, since "st" is used as an index.
		fx = b.x + 60;
		fy = b.y + 60;
		touch(board, MotionEvent.ACTION_DOWN, fx, fy);
		// "st" holds the index of the held bean in data.
		return beans()[(Integer) get(board, "st")];
	}

	/** moves the finger by dx, dy and the screen draws */
	void move(int dx, int dy) {
		fx += dx;
		fy += dy;
		touch(board, MotionEvent.ACTION_MOVE, fx, fy);
		draw(board);
	}

	/** carries the held bean to the bowl of colour c and lets it go */
	void dropIn(int c) {
		// The bowl centre of colour c is c * 180 + 90; for c = 2 that is (450, 1190).
		touch(board, MotionEvent.ACTION_MOVE, c * WAN + WAN / 2, BOWL_Y);
		touch(board, MotionEvent.ACTION_UP, c * WAN + WAN / 2, BOWL_Y);
	}

	@Test
	public void boardDealsTwelveBeansOnce() {
		assertEquals(720, board.getWidth());
		assertEquals(1280, board.getHeight());
		// The clone snapshots the array, so a later redeal would show as a difference after the
		// next draw.
		Jdoudou.Bean[] beans = beans().clone();
		// later draws keep the beans dealt
		String drawn = draw(board);
		assertArrayEquals(beans, beans());
		for (String c : COLORS) {
			assertTrue(drawn.contains("drawable/" + c + "_w"));
		}
		assertTrue(drawn.contains("drawable/ohome"));
		assertEquals(12, beans.length);
		for (Jdoudou.Bean b : beans) {
			assertTrue(b.color >= 0 && b.color < 4);
			// With 133 added, each bean stays at or above 1100, the top of the bowl row.
			assertTrue(b.y >= 160 && b.y + 133 <= 1280 - WAN);
		}
	}

	@Test
	public void dragCarriesTheBeanAndLightsItsBowl() {
		// the first bean, where no other lies
		Jdoudou.Bean b = beans()[0];
		b.x = 20;
		b.y = 600;
		assertSame(b, pick(b));
		move(10, 20);
		String drawn = draw(board);
		// pick touched (80, 660); move(10, 20) goes to (90, 680) and the bean follows by the same
		// amount, 20 to 30 and 600 to 620.
		assertEquals(30, b.x);
		assertEquals(620, b.y);
		// the held bean is drawn last, with its picked image
		assertSame(b, beans()[11]);
		assertTrue(drawn.contains("drawable/" + COLORS[b.color] + "2"));

		// x = color * 180 + 10 lies inside the bowl of the bean's own colour, which is drawn lit.
		touch(board, MotionEvent.ACTION_MOVE, b.color * WAN + 10, BOWL_Y);
		assertTrue(draw(board).contains("drawable/" + COLORS[b.color] + "_h"));
	}

	@Test
	public void dropInItsBowlKeepsTheBeanThere() {
		Jdoudou.Bean b = pick(beans()[0]);
		dropIn(b.color);
		assertTrue(DmData.okplay.isPlaying());
		// The bean settles at c * 180 + 90 - 30; for c = 1 that is x 240.
		assertEquals(b.color * WAN + WAN / 2 - WAN / 6, b.x);
		assertEquals(1, b.type);
		// a bean in a bowl can't be picked again
		touch(board, MotionEvent.ACTION_DOWN, b.x + 5, b.y + 5);
		assertEquals(-1, get(board, "st"));
	}

	@Test
	public void wrongBowlSendsTheBeanBackElsewhereItStays() {
		Jdoudou.Bean b = pick(beans()[3]);
		move(15, 15);
		// A release away from any bowl leaves the bean where it was dragged and drops the hold.
		touch(board, MotionEvent.ACTION_UP, fx, fy);
		assertEquals(b.yx + 15, b.x);
		assertEquals(b.yy + 15, b.y);
		assertEquals(-1, get(board, "st"));

		b = pick(b);
		// (color + 1) % 4 always picks another bowl, wrapping 3 to 0.
		dropIn((b.color + 1) % 4);
		assertTrue(DmData.noplay.isPlaying());
		assertEquals(b.yx, b.x);
		assertEquals(b.yy, b.y);
		assertEquals(0, b.type);
	}

	@Test
	public void noBowlLightsUnlessABeanIsHeld() {
		// Nothing is held here, since every bean starts above the bowl row.
		touch(board, MotionEvent.ACTION_DOWN, 100, BOWL_Y);
		touch(board, MotionEvent.ACTION_MOVE, 110, BOWL_Y);
		assertFalse(draw(board).contains("_h"));
	}

	@Test
	public void touchDownAfterADragLeavesTheBeanInPlace() {
		pick(beans()[2]);
		move(40, 40);
		touch(board, MotionEvent.ACTION_UP, fx, fy);

		// A new touch down followed by draws without moving must not shift the bean, so nothing of
		// the previous drag carries over.
		Jdoudou.Bean b = pick(beans()[7]);
		int x = b.x;
		int y = b.y;
		draw(board);
		draw(board);
		assertEquals(x, b.x);
		assertEquals(y, b.y);
	}

	@Test
	public void clearedRoundOpensTishiThenDealsAnew() {
		for (int i = 0; i < 12; i++) {
			for (Jdoudou.Bean b : beans()) {
				if (b.type == 0) {
					// The break makes each pass search data afresh, since picking moves the held
					// bean to the end of the array.
					dropIn(pick(b).color);
					break;
				}
			}
		}
		// The twelfth correct drop starts Tishi.
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(Tishi.class.getName(), next.getComponent().getClassName());

		Tishi tishi = Robolectric.buildActivity(Tishi.class, next).setup().get();
		touch(tishi.findViewById(R.id.tishi), MotionEvent.ACTION_UP, 10, 10);
		assertTrue(DmData.keyplay.isPlaying());
		assertTrue(tishi.isFinishing());

		// Pausing and resuming InfoActivity replaces its content with a new board, a new deal.
		controller.pause().resume();
		assertNotSame(board, content(info));
		assertNotNull(get(info, "qhAdView"));
	}

	@Test
	public void homeIconClosesTheGame() {
		// (50, 50) lies on the home icon at the top left; the game closes on release, not on touch
		// down.
		touch(board, MotionEvent.ACTION_DOWN, 50, 50);
		assertFalse(info.isFinishing());
		touch(board, MotionEvent.ACTION_UP, 50, 50);
		assertTrue(info.isFinishing());
	}

	@Test
	public void ballViewDragsABall() {
		Activity host = Robolectric.setupActivity(Activity.class);
		MyView view = new MyView(host);
		host.setContentView(view);
		draw(view);
		MyView.Bean[] balls = (MyView.Bean[]) get(view, "data");
		assertEquals(21, balls.length);
		for (MyView.Bean b : balls) {
			assertTrue(b.color >= 0 && b.color < 3);
		}

		// the first ball, where no other lies
		MyView.Bean b = balls[0];
		b.x = 640;
		b.y = 450;
		// (700, 500) is 60, 50 inside the ball set at (640, 450); the move by 30 takes it to x
		// 670.
		touch(view, MotionEvent.ACTION_DOWN, 700, 500);
		touch(view, MotionEvent.ACTION_MOVE, 730, 500);
		// Indexed by colour 0 to 2, these name each ball's picked image.
		String[] second = { "red2", "green2", "yellow2" };
		assertTrue(draw(view).contains("drawable/" + second[b.color]));
		assertEquals(670, b.x);
		// the held ball is drawn last
		assertSame(b, ((MyView.Bean[]) get(view, "data"))[20]);

		// Release drops the hold and plays the click sound.
		touch(view, MotionEvent.ACTION_UP, 730, 500);
		assertEquals(-1, get(view, "st"));
		assertTrue(DmData.keyplay.isPlaying());
	}
}
