/*
 * Shows the round-cleared message and, once a finger lifts from it, plays the "keyplay" sound got
 * from Tools and closes so the screen below comes back.
 */
package com.bellavio.jiandoudou;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 过关提示，点一下回到游戏
 */
public class Tishi extends Activity {

	private TextView tishi;
	private Tools tools;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tishi);

		tools = new Tools(this);

		tishi = findViewById(R.id.tishi);
		tishi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					tools.getSy("keyplay").start();
					Tishi.this.finish();
				}
				// Returning true for every action keeps the whole gesture with this view, so the
				// ACTION_UP that closes the screen arrives here.
				return true;
			}
		});
	}

}
