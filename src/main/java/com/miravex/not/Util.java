/*
 * Static helpers for the game code. exitGame and shareByActivity post bundles to the activity's
 * handler, while the store links, vibration and string lookup use NotA.THIS directly on the
 * calling thread.
 */
package com.miravex.not;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;

public class Util {

	static public void exitGame() {
		Message tMsg = new Message();
		Bundle tBundle = new Bundle();
		tBundle.putBoolean("exit", true);
		tMsg.setData(tBundle);
		NotA.MainHandler.sendMessage(tMsg);
	}

	static public void shareByActivity(String text, String path) {
		Message tMsg = new Message();
		Bundle tBundle = new Bundle();
		tBundle.putString("share", text);
		// The handler attaches the file at path only if it exists, and shares the text either way.
		tBundle.putString("path", path);
		tMsg.setData(tBundle);
		NotA.MainHandler.sendMessage(tMsg);
	}

	static public void score() {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miravex.not"));
		NotA.THIS.startActivity(it);
	}
	
	static public void download() {
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miravex.cubicdrive"));
		NotA.THIS.startActivity(it);
	}
	
	static public void shake() {
		Vibrator vibrator = (Vibrator) NotA.THIS.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 milliseconds.
		vibrator.vibrate(500);
	}
	
	static public String localization(String key) {
		
		Resources resources = NotA.THIS.getResources();
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		int id = resources.getIdentifier(key, "string", NotA.THIS.getPackageName());
		
		return resources.getString(id);
	}
	
}
