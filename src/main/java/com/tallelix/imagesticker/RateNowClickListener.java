/*
 * Handles both rate controls of AppRater's prompt: stores "dontshowagain", opens the market
 * details URI for this package with an ACTION_VIEW intent, then dismisses the prompt.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowClickListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Context context;
	final Dialog dialog;
	
	RateNowClickListener(SharedPreferences.Editor edit, Context ctx, Dialog d) {
		editor = edit;
		context = ctx;
		dialog = d;
	}
	
	@Override
	public final void onClick(View v) {
		// The flag is committed before the intent starts, so it is stored whatever the started
		// activity does.
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
            editor.commit();
		}
		
        context.startActivity(new Intent(Intent.ACTION_VIEW, 
            Uri.parse("market://details?id=com.tallelix.imagesticker")));
        
        dialog.dismiss();
	}
}
