package com.bellavio.jiandoudou;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志输出(Log),自定义Toast显示
 */
public class L {
	/**
	 * 错误输入日志
	 * 
	 * @param s
	 */
	public static void e(String s) {
		Log.v("errors", s);
	}
	/**
	 * 其他输入日志
	 * 
	 * @param s
	 */
	public static void o(String s) {
		Log.v("other", s);
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param word
	 */
	public static void prompt(Context context, String word) {
		Toast.makeText(context, word, Toast.LENGTH_SHORT).show();
	}
}
