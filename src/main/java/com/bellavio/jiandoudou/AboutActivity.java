/*
 * Shows the about screen and uses the home image as a press-and-release button: a press swaps in
 * the pressed image, and a release restores the image, starts the player Tools returns for
 * "keyplay" and finishes this activity.
 */
package com.bellavio.jiandoudou;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class AboutActivity extends Activity {
	
	private ImageView home;
	private Tools tools;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanyu);

		tools = new Tools(this);

		display();

	}

	private void display() {
		home = findViewById(R.id.home);
		home.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					home.setImageResource(R.drawable.home);
					tools.getSy("keyplay").start();
					AboutActivity.this.finish();

				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					home.setImageResource(R.drawable.home1);
				}
				// Returning true on DOWN is what lets this listener receive the later UP; without
				// it the screen could never be closed from here.
				return true;
			}
		});

	}

}
