/*
 * Builds non-looping MediaPlayer objects from raw sounds and hands them out by name, caching each
 * in a static DmData field so later requests for that name reuse one player.
 */
package com.bellavio.jiandoudou;

import android.content.Context;
import android.media.MediaPlayer;

public class Tools {
	
	private Context context;
	public Tools(Context context){
		this.context = context;
	}
	//获得播放器
	public MediaPlayer get_player(int id){
		MediaPlayer mp = MediaPlayer.create(context,id);
		mp.setLooping(false);
		return mp;
	}
	//获取声音
	public MediaPlayer getSy(String type){
		MediaPlayer shengyin = null;
		// A name that matches no case returns null.
		switch(type){
		case "noplay":
			if(DmData.noplay == null){
				DmData.noplay = get_player(R.raw.error);
			}
			shengyin = DmData.noplay;
			break;
		case "okplay":
			if(DmData.okplay == null){
				DmData.okplay = get_player(R.raw.ok);
			}
			shengyin = DmData.okplay;
			break;
		case "keyplay":
			if(DmData.keyplay == null){
				DmData.keyplay = get_player(R.raw.dianji);
			}
			shengyin = DmData.keyplay;
			break;
		case "jdd":
			if(DmData.jdd == null){
				DmData.jdd = get_player(R.raw.jdd);
			}
			shengyin = DmData.jdd;
			break;
		}
		return shengyin;
	}
}
