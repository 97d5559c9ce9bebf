/*
 * Draws and runs a drag-to-sort board: twelve beans of four colours are scattered at random above
 * a row of four coloured bowls, and the player drags each bean into the bowl of its colour. Touch
 * events update shared state (the held index st, the drag offset lx/ly, the highlighted bowl
 * wancolor) and call invalidate(); onDraw reads that state, moves the held bean and redraws
 * everything. A bean dropped on its own bowl is locked inside it, and once no bean is left movable
 * the hosting InfoActivity is told the round is over. The constructor runs base() and load() first
 * because onDraw needs the paint, bitmaps and bounds they set.
 */
package com.bellavio.jiandoudou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class Jdoudou extends View implements View.OnTouchListener {

	private Context context;
	Paint mpaint;
	private int ScreenW;
	private int ScreenH;

	private Tools tools;

	private Bitmap green1;
	private Bitmap green2;
	private Bitmap greenw;
	private Bitmap greenh;
	private Bitmap red1;
	private Bitmap red2;
	private Bitmap redw;
	private Bitmap redh;
	private Bitmap yellow1;
	private Bitmap yellow2;
	private Bitmap yelloww;
	private Bitmap yellowh;
	private Bitmap lan1;
	private Bitmap lan2;
	private Bitmap lanw;
	private Bitmap lanh;
	private Bitmap ohome;

	private int douw1;
	private int douh1;
	private int douw2;
	private int douh2;
	private int kx1;
	private int kx2;
	private int ky1;
	private int ky2;
	private int WanW;
	private int WanH;
	/**
	 * Four bowls from left to right, index 0 red, 1 green, 2 lan, 3 yellow; the index, not
	 * Wan.color, is what gets compared with a bean's colour.
	 */
	private Wan[] wandata = new Wan[4];
	/**
	 * Twelve beans; array order is draw order, so the last one is drawn on top.
	 */
	private Bean[] data = new Bean[12];
	/**
	 * Stays false until the first onDraw has created the beans.
	 */
	private boolean ifdata = false;
	/**
	 * Index of the held bean in data, or -1 when none is held.
	 */
	private int st = -1;
	/**
	 * xz/yz are the last touch point; lx/ly are the drag distance gathered since the last draw.
	 */
	private int xz = 0;
	private int yz = 0;
	private int lx = 0;
	private int ly = 0;
	/**
	 * Index of the bowl the held bean is over, or -1.
	 */
	private int wancolor = -1;
	/**
	 * Set once every bean is locked in a bowl.
	 */
	private boolean ifend = false;

	public Jdoudou(Context context, int ScreenW, int ScreenH) {
		super(context);
		this.context = context;
		this.ScreenW = ScreenW;
		this.ScreenH = ScreenH;
		tools = new Tools(context);

		base();
		load();
		setOnTouchListener(this);

	}

	private void load() {
		green1 = getdraw(R.drawable.green1);
		green2 = getdraw(R.drawable.green2);
		red1 = getdraw(R.drawable.red1);
		red2 = getdraw(R.drawable.red2);
		yellow1 = getdraw(R.drawable.yellow1);
		yellow2 = getdraw(R.drawable.yellow2);
		lan1 = getdraw(R.drawable.lan1);
		lan2 = getdraw(R.drawable.lan2);

		wan_data();

		// Both the normal and held bean sizes are taken from green1, so all bean images are
		// treated as that size.
		douw1 = green1.getWidth();
		douh1 = green1.getHeight();
		douw2 = green1.getWidth();
		douh2 = green1.getHeight();

		// Spawn box for bean corners: two bean widths in from each side, and from 160/1280 of the
		// height (160 px on a 1280 px screen) down to one bean height above the bowl row, whose
		// height equals WanW.
		kx1 = douw2 * 2;
		kx2 = ScreenW - douw2 * 2;
		ky1 = ScreenH * 160 / 1280;
		ky2 = ScreenH - WanW - douh2;

		// The home icon is 100/720 of the width, e.g. 100 px square on a 720 px wide screen;
		// onTouch tests the same square.
		int w = ScreenW * 100 / 720;

		ohome = get_bitmap(getdraw(R.drawable.ohome), w, w);
	}

	private void wan_data() {
		// Each bowl is a square a quarter of the screen wide, laid along the bottom edge; e.g.
		// 720x1280 gives 180 px bowls starting at y = 1100.
		WanW = ScreenW / 4;
		WanH = WanW;

		int y = ScreenH - WanH;

		wandata[0] = new Wan();
		wandata[0].sx = 0;
		wandata[0].sy = y;
		wandata[0].ex = WanW;
		wandata[0].ey = ScreenH;
		wandata[0].color = 1;
		// img1 is the normal bowl and img2 the highlighted one, drawn while a held bean is over
		// it.
		wandata[0].img1 = get_bitmap(getdraw(R.drawable.red_w), WanW, WanH);
		wandata[0].img2 = get_bitmap(getdraw(R.drawable.red_h), WanW, WanH);

		wandata[1] = new Wan();
		wandata[1].sx = WanW;
		wandata[1].sy = y;
		wandata[1].ex = WanW * 2;
		wandata[1].ey = ScreenH;
		wandata[1].color = 2;
		wandata[1].img1 = get_bitmap(getdraw(R.drawable.green_w), WanW, WanH);
		wandata[1].img2 = get_bitmap(getdraw(R.drawable.green_h), WanW, WanH);

		wandata[2] = new Wan();
		wandata[2].sx = WanW * 2;
		wandata[2].sy = y;
		wandata[2].ex = WanW * 3;
		wandata[2].ey = ScreenH;
		wandata[2].color = 3;
		wandata[2].img1 = get_bitmap(getdraw(R.drawable.lan_w), WanW, WanH);
		wandata[2].img2 = get_bitmap(getdraw(R.drawable.lan_h), WanW, WanH);

		wandata[3] = new Wan();
		wandata[3].sx = WanW * 3;
		wandata[3].sy = y;
		wandata[3].ex = WanW * 4;
		wandata[3].ey = ScreenH;
		wandata[3].color = 4;
		wandata[3].img1 = get_bitmap(getdraw(R.drawable.yellow_w), WanW, WanH);
		wandata[3].img2 = get_bitmap(getdraw(R.drawable.yellow_h), WanW, WanH);

	}

	/**
	 * 创建画笔
	 */
	private void base() {
		mpaint = new Paint();

	}

	private Bitmap getdraw(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	private Bitmap get_bitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 所有的绘制方法都放在此方法中
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(224, 172, 120));
		WanDraw(canvas);

		// First draw only: gives each bean a random spot, angle and colour, and saves the spot in
		// yx/yy so a wrong drop can send it back.
		if (ifdata == false) {
			for (int i = 0; i < data.length; i++) {
				int x = rand(kx1, kx2);
				int y = rand(ky1, ky2);
				// rand(0,180) gives 0..179 and rand(0,4) gives 0..3, because nextInt(max) already
				// stays below max and the modulo then changes nothing.
				int rotate = rand(0, 180);
				data[i] = new Bean();
				data[i].x = x;
				data[i].y = y;
				data[i].yx = x;
				data[i].yy = y;
				data[i].rotate = rotate;
				data[i].color = rand(0, 4);
				L.o("aaa:" + data[i].color);
				canvas.save();
				canvas.translate(data[i].x, data[i].y);
				// Rotates about the bean's centre; selected() still tests the unrotated box at x,
				// y.
				canvas.rotate(data[i].rotate, douw1 / 2, douh1 / 2);
				switch (data[i].color) {
				case 0:
					canvas.drawBitmap(red1, 0, 0, mpaint);
					break;
				case 1:
					canvas.drawBitmap(green1, 0, 0, mpaint);
					break;
				case 2:
					canvas.drawBitmap(lan1, 0, 0, mpaint);
					break;
				case 3:
					canvas.drawBitmap(yellow1, 0, 0, mpaint);
					break;
				}

				canvas.restore();
			}
			ifdata = true;

		} else {
			for (int i = 0; i < data.length; i++) {
				// The held bean takes the gathered drag distance once and lx/ly are cleared, so
				// several MOVE events between draws still add up to the finger's full travel.
				if (i == st) {
					data[i].x = data[i].x + lx;
					data[i].y = data[i].y + ly;
					lx = 0;
					ly = 0;
					canvas.save();
					canvas.translate(data[i].x, data[i].y);
					canvas.rotate(data[i].rotate, douw2 / 2, douh2 / 2);
					switch (data[i].color) {
					case 0:
						canvas.drawBitmap(red2, 0, 0, mpaint);
						break;
					case 1:
						canvas.drawBitmap(green2, 0, 0, mpaint);
						break;
					case 2:
						canvas.drawBitmap(lan2, 0, 0, mpaint);
						break;
					case 3:
						canvas.drawBitmap(yellow2, 0, 0, mpaint);
						break;
					}

					canvas.restore();
				} else {
					canvas.save();
					canvas.translate(data[i].x, data[i].y);
					int xx = 0;
					int yy = 0;
					// A locked bean (type 1) is drawn scaled to a third of the bowl, e.g. 60 px
					// for a 180 px bowl, and turned about its own centre.
					if (data[i].type == 1) {
						xx = WanW / 6;
						yy = WanH / 6;
					} else {
						xx = douw1 / 2;
						yy = douh1 / 2;
					}
					canvas.rotate(data[i].rotate, xx, yy);
					switch (data[i].color) {
					case 0:
						Bitmap red=red1;
						if (data[i].type == 1) {
							red=get_bitmap(red1,xx*2,yy*2);
						}
						canvas.drawBitmap(red, 0, 0, mpaint);
						break;
					case 1:
						Bitmap green=green1;
						if (data[i].type == 1) {
							green=get_bitmap(green1,xx*2,yy*2);
						}
						canvas.drawBitmap(green, 0, 0, mpaint);
						break;
					case 2:
						Bitmap lan=lan1;
						if (data[i].type == 1) {
							lan=get_bitmap(lan1,xx*2,yy*2);
						}
						canvas.drawBitmap(lan, 0, 0, mpaint);
						break;
					case 3:
						Bitmap yellow=yellow1;
						if (data[i].type == 1) {
							yellow=get_bitmap(yellow1,xx*2,yy*2);
						}
						canvas.drawBitmap(yellow, 0, 0, mpaint);
						break;
					}

					canvas.restore();
				}
			}
		}
		// The home icon is drawn last so beans never cover it.
		canvas.drawBitmap(ohome, 5, 5, mpaint);
	}

	/**
	 * Moves the held bean to the last slot so it is drawn on top, and points st at slot 11; e.g.
	 * st = 3 gives da[0..2] = data[0..2], da[3..10] = data[4..11], da[11] = old data[3]. Does
	 * nothing when no bean is held.
	 */
	private void array_sort() {
		if (st > -1) {
			Bean[] da = new Bean[12];
			int num = 0;
			for (int i = 0; i < data.length; i++) {
				if (st != i) {
					da[num] = data[i];
					num++;
				}
			}
			da[11] = data[st];
			st = 11;
			data = da;
		}
	}

	private int rand(int min, int max) {
		Random random = new Random();
		return random.nextInt(max) % (max - min + 1) + min;
	}

	private void WanDraw(Canvas canvas) {
		for (int i = 0; i < wandata.length; i++) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(wandata[i].sx, wandata[i].sy);
			if (i == wancolor) {
				canvas.drawBitmap(wandata[i].img2, matrix, mpaint);
			} else {
				canvas.drawBitmap(wandata[i].img1, matrix, mpaint);
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xz = (int) event.getX();
			yz = (int) event.getY();
			// Drag distance left over from an earlier gesture is dropped before a new bean is
			// picked.
			lx = 0;
			ly = 0;
			selected(xz, yz);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Adds only the step since the last event, then moves the reference point here.
			lx += (int) event.getX() - xz;
			ly += (int) event.getY() - yz;
			xz = (int) event.getX();
			yz = (int) event.getY();
			wan_select(xz, yz);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			xz = (int) event.getX();
			yz = (int) event.getY();
			actionup(xz, yz);
			invalidate();
			// ifend reflects the drop just handled by actionup; the context must be the
			// InfoActivity that built this view, or the cast throws.
			if (ifend == true) {
				InfoActivity info = (InfoActivity) context;
				info.tishi();
			}
			// 检测点击home键
			int w = ohome.getWidth();
			int left = 5;
			int right = 5 + w;
			int top = 5;
			int bottom = 5 + w;
			// Hit test of the home icon square at (5,5); releasing inside it leaves the game
			// whatever else the touch did.
			if (xz > left && xz < right && yz > top && yz < bottom) {
				InfoActivity info = (InfoActivity) context;
				info.close();
			}
			break;
		}

		return true;
	}

	private void selected(int x, int y) {

		// Scans every bean, and a later match overwrites an earlier one, so the topmost (last
		// drawn) movable bean under the finger wins; locked beans are skipped.
		for (int i = 0; i < data.length; i++) {
			int xx = data[i].x;
			int xxx = xx + douw1;
			int yy = data[i].y;
			int yyy = yy + douh1;
			int val = 0;
			if (xx <= x && xxx >= x) {
				val++;
			}
			if (yy <= y && yyy >= y) {
				val++;
			}
			if (val == 2) {
				if (data[i].type == 0) {
					st = i;
				}

			}
		}
		array_sort();
	}

	private void actionup(int x, int y) {
		if (wancolor > -1) {
			// wancolor > -1 implies st > -1, since wan_select sets a bowl only while a bean is
			// held; the bowl index is matched against the bean colour.
			if (data[st].color == wancolor) {
				tools.getSy("okplay").start();
				// Snaps the bean to the bowl's centre: a locked bean is WanW/3 wide, so its corner
				// goes WanW/6 left of centre; e.g. bowl 1 at sx 180 with WanW 180 gives x = 180 +
				// 90 - 30 = 240.
				data[st].x = wandata[wancolor].sx + WanW / 2 - WanW / 6;
				data[st].y = wandata[wancolor].sy + WanH / 2 - WanH / 6;
				data[st].type = 1;
				// Counts beans still movable; zero means the round is won.
				int suo = 0;
				for (int i = 0; i < data.length; i++) {
					if (data[i].type == 0) {
						suo++;
					}
				}
				if (suo == 0) {
					ifend = true;
				} else {
					ifend = false;
				}

			} else {
				tools.getSy("noplay").start();
				// A wrong bowl sends the bean back to its starting spot, while a drop outside the
				// bowls leaves it where it was dragged.
				data[st].x = data[st].yx;
				data[st].y = data[st].yy;
			}
		}
		// Clearing both ends the gesture, so the next DOWN starts with no bean held.
		wancolor = -1;
		st = -1;
	}

	private void wan_select(int x, int y) {
		int yy = ScreenH - WanH;
		wancolor = -1;
		// Only a held bean over the bottom strip picks a bowl, by column: e.g. x = 400 with WanW =
		// 180 gives bowl 2.
		if (y > yy) {
			if (st > -1) {
				wancolor = x / WanW;
			}

		}
	}

	/**
	 * x, y is the drawn top-left corner; yx, yy is the starting corner used to return a wrongly
	 * dropped bean.
	 */
	class Bean {
		public int x;
		public int y;
		public int rotate;
		public int color;
		public int yx;
		public int yy;
		public int type = 0;// 0表示可移动状态，1表示不可移动状态
	}

	/**
	 * sx, sy is the top-left corner where the bowl is drawn.
	 */
	class Wan {
		public int sx;
		public int sy;
		public int ex;
		public int ey;
		public int color;
		public Bitmap img1;
		public Bitmap img2;
	}
}
