/*
 * Shows toasts, gated by the static enabled flag: either a plain text toast, or a centered toast
 * built from custom_toast_layout that shows a score and a reason.
 */
package com.tordalia.v360.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.v360c.lushang.R;

public class ToastUtils {
	/**
	 * Public global switch: when it is false, both methods return without showing anything.
	 */
	public static boolean enabled = true ;
	
	public static void showToast(Context context,CharSequence text,int duration){
		if(enabled){
			Toast.makeText(context, text, duration).show();
		}
	}
	
	public static void showScoreToast(Context context,String score, String reason,int duration){
		if(enabled){
			// Inflating with a null root means the layout_* attributes of the XML root are not
			// applied.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
			
			TextView scoreTextView = (TextView) layout.findViewById(R.id.score);
			TextView reasonTextView = (TextView) layout.findViewById(R.id.note);
			
			// A score of "5" shows as "+5积分".
			scoreTextView.setText("+"+score+"积分");
			reasonTextView.setText(reason);

			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		}
	}
}
