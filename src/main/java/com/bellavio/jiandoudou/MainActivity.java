/*
 * Main menu: starts the player Tools returns for "jdd", then wires the start and about images as
 * press-and-release buttons. Each swaps its image on touch and, on release, plays the key sound
 * and opens the game (InfoActivity) or the about screen. The back key needs two presses within two
 * seconds to leave; the first only shows a toast and records the time.
 */
package com.bellavio.jiandoudou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qhad.ads.sdk.interfaces.IQhInterstitialAd;

public class MainActivity extends Activity {

	private ImageView start;
	private ImageView about;
	private Tools tools;
	private ImageView yinbiao;
	private long exitTime = 0;
	private IQhInterstitialAd qhAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tools = new Tools(this);
		tools.getSy("jdd").start();
		display();
	}

	private void display() {

		start = findViewById(R.id.start);
		start.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					start.setImageResource(R.drawable.start);
					tools.getSy("keyplay").start();
					start();
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					start.setImageResource(R.drawable.start1);
				}
				// Returning true on DOWN is what lets this listener get the later UP; without it
				// start() would never run.
				return true;
			}
		});

		about = findViewById(R.id.about);
		about.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					about.setImageResource(R.drawable.about);
					tools.getSy("keyplay").start();
					guanyu();
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					about.setImageResource(R.drawable.about1);
				}
				return true;
			}
		});
	}

	private void start() {
		Intent intent = new Intent();
		intent.setClass(this, InfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
	}

	private void guanyu() {
		Intent intent = new Intent();
		intent.setClass(this, AboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// exitTime starts at 0, so the first press always takes the toast branch; a second press
		// 1500 ms later is under 2000 and exits, while one 2500 ms later shows the toast again and
		// restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 是否在两秒之内连续点击返回键，是则退出，否则不退出
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// finish() alone would only close this activity; System.exit(0) then ends the
				// whole process.
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
