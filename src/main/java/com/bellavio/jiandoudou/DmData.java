/*
 * Holds four shared static MediaPlayer slots, each null until some code assigns it.
 */
package com.bellavio.jiandoudou;

import android.media.MediaPlayer;

public class DmData {

	public static MediaPlayer okplay = null;
	public static MediaPlayer noplay = null;
	public static MediaPlayer keyplay = null;
	public static MediaPlayer jdd = null;

}
