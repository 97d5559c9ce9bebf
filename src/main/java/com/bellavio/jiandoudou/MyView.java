/*
 * Shows 21 coloured balls scattered at random over a fixed background and lets the user drag one
 * with a finger. onDraw creates the ball positions on its first pass, then redraws them from data.
 * onTouch picks a ball on press and collects finger movement into lx/ly. onDraw then adds that
 * movement to the selected ball. Release clears the selection and plays a click sound.
 */
package com.bellavio.jiandoudou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class MyView extends View implements View.OnTouchListener {
	/**
	 * The first three are drawn for resting balls, the second three for the ball being dragged.
	 */
	private Bitmap green, red, yellow;
	private Bitmap green1, red1, yellow1;

	private boolean ifdata = false;// 是否已经初始化
	class Bean {
		public int x;// 球坐标
		public int y;
		public int rotate;// 球旋转角度
		public int color;// 球颜色
	}

	/**
	 * Later entries are painted over earlier ones, so the last slot is on top.
	 */
	private Bean data[] = new Bean[21];// 生成不同颜色球
	/**
	 * Once selected() finds a ball, array_sort sets this to 20, the last slot.
	 */
	private int st = -1;// 选中的球的下标
	private int winWidth, winHeight;// 屏幕宽度及高度
	private float fontH;// 字体高度
	private Paint mpaint;// 画笔
	private Context context;// 上下文变量
	public String word;
	private int xz = 0; // 描述x轴前一步坐标
	private int yz = 0; // 描述y轴前一步坐标
	private int lx = 0; // 描述x轴移动距离
	private int ly = 0; // 描述y轴移动距离
	private MediaPlayer mp; // 声音变量

	public MyView(Context context) {
		super(context);
		this.context = context;

		// 取得方块资源
		green = getdraw(R.drawable.green1);
		red = getdraw(R.drawable.red1);
		yellow = getdraw(R.drawable.yellow1);
		green1 = getdraw(R.drawable.green2);
		red1 = getdraw(R.drawable.red2);
		yellow1 = getdraw(R.drawable.yellow2);
		// Reuses the player cached in DmData once it exists.
		mp = new Tools(context).getSy("keyplay"); // 放开时的声音

		setOnTouchListener(this);
	}

	// 简化取资源文件函数
	private Bitmap getdraw(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	// 数组重新排序，把选中的球移到最后以便最后绘制
	private void array_sort() {
		if (st > -1) {
			// Keeps the other balls in order and puts the selected one last; e.g. with st 5,
			// entries 6–20 shift down to 5–19 and the old 5 lands at 20.
			Bean[] da = new Bean[21];
			int num = 0;
			for (int i = 0; i < data.length; i++) {
				if (st != i) {
					da[num] = data[i];
					num++;
				}
			}
			da[da.length - 1] = data[st];
			st = da.length - 1;
			data = da;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		mpaint = new Paint();
		// 绘颜色
		canvas.drawColor(Color.rgb(224, 172, 120));
		// 绘图片
		Matrix matrix1 = new Matrix();
		// Three fixed bins along the bottom at x 0, 230 and 460, y 1030, in pixels whatever the
		// view size.
		matrix1.setTranslate(0, 1030);
		canvas.drawBitmap(getdraw(R.drawable.red_w), matrix1, mpaint);
		Matrix matrix2 = new Matrix();
		matrix2.setTranslate(230, 1030);
		canvas.drawBitmap(getdraw(R.drawable.green_w), matrix2, mpaint);
		Matrix matrix3 = new Matrix();
		matrix3.setTranslate(460, 1030);
		canvas.drawBitmap(getdraw(R.drawable.yellow_w), matrix3, mpaint);
		float pic_width = green.getWidth();
		float pic_height = green.getHeight();
		float pic_width1 = green1.getWidth();
		float pic_height1 = green1.getHeight();
		
		// data is filled only here, so selected(), which reads data, needs at least one draw to
		// have happened first.
		if (ifdata == false) {
			for (int i = 0; i < 21; i++) {
				// 生成随机坐标和颜色
				int x = rand(133, 550);
				int y = rand(50, 900);
				int rotate = rand(0, 180);
				data[i] = new Bean();
				data[i].x = x;
				data[i].y = y;
				data[i].rotate = rotate;
				// rand(0, 3) gives nextInt(3) % 4, which is 0 to 2, so the three cases below cover
				// every colour.
				data[i].color = rand(0, 3);
				
				canvas.save();
				canvas.translate(data[i].x, data[i].y);
				// Rotation is about the bitmap centre in the translated frame, so x,y is the
				// unrotated top-left corner.
				canvas.rotate(data[i].rotate, pic_width / 2, pic_height / 2);
				switch (data[i].color) {
				case 0:
					canvas.drawBitmap(red, 0, 0, mpaint);
					break;
				case 1:
					canvas.drawBitmap(green, 0, 0, mpaint);
					break;
				case 2:
					canvas.drawBitmap(yellow, 0, 0, mpaint);
					break;
				}
				canvas.restore();
			}
			ifdata = true;
		} else {
			for (int i = 0; i < data.length; i++) {
				if (i == st) {
					// 关联长按坐标和位移
					data[i].x = data[i].x + lx;
					data[i].y = data[i].y + ly;
					// 位移已用掉，避免重复绘制时再次移动
					lx = 0;
					ly = 0;
					canvas.save();
					canvas.translate(data[i].x, data[i].y);
					canvas.rotate(data[i].rotate, pic_width1 / 2, pic_height1 / 2);
					switch (data[i].color) {
					case 0:
						canvas.drawBitmap(red1, 0, 0, mpaint);
						break;
					case 1:
						canvas.drawBitmap(green1, 0, 0, mpaint);
						break;
					case 2:
						canvas.drawBitmap(yellow1, 0, 0, mpaint);
						break;
					}
					canvas.restore();
				}else{
					canvas.save();
					canvas.translate(data[i].x, data[i].y);
					canvas.rotate(data[i].rotate, pic_width / 2, pic_height / 2);
					switch (data[i].color) {
					case 0:
						canvas.drawBitmap(red, 0, 0, mpaint);
						break;
					case 1:
						canvas.drawBitmap(green, 0, 0, mpaint);
						break;
					case 2:
						canvas.drawBitmap(yellow, 0, 0, mpaint);
						break;
					}
					canvas.restore();
				}
			}
		}
	}

	/***************************************************************************/
	// 生成min-max之间的随机数
	private int rand(int min, int max) {
		Random random = new Random();
		// nextInt(max) is reduced modulo the range width and shifted by min; e.g. rand(50, 900):
		// nextInt gives 0–899, modulo 851 gives 0–850, plus 50 gives 50–900.
		return random.nextInt(max) % (max - min + 1) + min;
	}

	@SuppressWarnings("unused")
	private void getFontHeight() {
		Paint.FontMetrics fm = mpaint.getFontMetrics();
		fontH = fm.descent - fm.ascent;
	}

	/***************************************************************************/
	// 触摸处理：选中、拖动、放开
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xz = (int) event.getX(); // 取开始x坐标
			yz = (int) event.getY(); // 取开始y坐标
			lx = 0; // 丢掉上次拖动未用的位移
			ly = 0;
			selected(xz, yz); // 选停留的图片
			invalidate(); // 设置更新图片界面
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas add up until onDraw adds them to the selected ball and zeroes them.
			lx += (int) event.getX() - xz; // 取x坐标位移距离
			ly += (int) event.getY() - yz; // 取y坐标位移距离
			xz = (int) event.getX(); // 记录当前x坐标
			yz = (int) event.getY(); // 记录当前y坐标
			invalidate(); // 设置更新图片界面
			break;
		case MotionEvent.ACTION_UP:
			// With st cleared, the next draw shows the ball with its resting bitmap.
			st = -1; // 取消选中
			invalidate(); // 设置更新图片界面
			try {
				// Playback errors are ignored so the release still counts as handled.
				mp.start();
			} catch (Exception e) {
			}
			break;
		}
		return true; // 事件已处理
	}
	
	/**
	 * Tests a fixed 133-pixel square from each ball's top-left, ignoring rotation; the last match
	 * wins, which is the ball painted on top.
	 */
	private void selected(int x,int y){
		for(int i=0;i<data.length;i++){

			int xx=data[i].x;
			int xxx=xx+133;
			
			int yy=data[i].y;
			int yyy=yy+133;
			
			int val = 0;
			if(xx<=x && xxx >= x){val++;}
			if(yy<=y && yyy >= y){val++;}
			if(val==2){st = i;}
		}
		
		array_sort();
	}
}
