/*
 * Counts calls in the "apprater" preferences and shows a rating dialog on every fifth call, wiring
 * its buttons to the three click listeners. The rate and no-thanks listeners receive this same
 * Editor and store "dontshowagain", after which the method returns at once and stops counting.
 * Remind-later only dismisses, so counting goes on.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public final class AppRater {
    /**
     * Set from the stored count on each call that gets past the opt-out check.
     */
    public static long launchCount = 0;
    
    public static void maybeShowRatePrompt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        boolean dontShow = prefs.getBoolean("dontshowagain", false);
        
        if (dontShow) {
            return;
        }
        
        SharedPreferences.Editor editor = prefs.edit();
        
        // Increment launch counter
        launchCount = prefs.getLong("launch_count", 0) + 1;
        
        // Wraps the count: from a stored 999 the next value 1000 becomes 0, which is saved, passes
        // the %5 test and prompts, and the call after stores 1.
        if (launchCount == 1000) {
            launchCount = 0;
        }
        editor.putLong("launch_count", launchCount);

        // Commit changes
        editor.commit();

        // Prompts on counts divisible by five, e.g. 5, 10 and 995.
        if (launchCount % 5 == 0) {
            // Show dialog
            Dialog rateDialog = new Dialog(context);
            
            rateDialog.setContentView(R.layout.dialog_app_rate);
 
            TextView text = (TextView) rateDialog.findViewById(R.id.textRate);
            Button btnRate1 = (Button) rateDialog.findViewById(R.id.btnRate1);
            Button btnRate2 = (Button) rateDialog.findViewById(R.id.btnRate2);
            Button btnRate3 = (Button) rateDialog.findViewById(R.id.btnRate3);
            ImageButton ibtnRate = (ImageButton) rateDialog.findViewById(R.id.ibtnRate);
            
            text.setText("If you enjoy using ImageSticker, please take a moment to rate it. Thanks for your support!");
            btnRate1.setText("Rate ImageSticker");
            btnRate1.setOnClickListener(new RateNowClickListener(editor, context, rateDialog));
            
            ibtnRate.setOnClickListener(new RateNowClickListener(editor, context, rateDialog));
            
            btnRate2.setText("Remind me later");
            btnRate2.setOnClickListener(new RemindLaterClickListener(rateDialog));
            
            btnRate3.setText("No, thanks");
            btnRate3.setOnClickListener(new NoThanksClickListener(editor, rateDialog));
            
            rateDialog.setTitle("Rate ImageSticker");        
            rateDialog.show();        
        }
    }
}
