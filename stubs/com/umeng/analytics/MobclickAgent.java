/*
 * Stand-in for Umeng analytics: sends nothing; session is the Context between onResume and onPause.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	static public Context session;

	static public void onResume(Context context) {
		session = context;
	}

	static public void onPause(Context context) {
		session = null;
	}

}
