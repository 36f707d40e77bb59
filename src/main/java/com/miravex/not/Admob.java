/*
 * Posts an "adView" flag to the activity handler: true pauses and hides the banner, false reloads
 * and shows it.
 */
package com.miravex.not;

import android.os.Bundle;
import android.os.Message;

public class Admob {

	static public void setHidden(boolean hidden) {
		Message tMsg = new Message();
		Bundle tBundle = new Bundle();
		tBundle.putBoolean("adView", hidden);
		tMsg.setData(tBundle);
		NotA.MainHandler.sendMessage(tMsg);
	}
	
}
