/*
 * Keeps one static stack of live activities that each activity pushes and pops. With it the app
 * can finish all of them at once before it goes to login, restarts on the main tab or ends the
 * process.
 */
package com.tordalia.v360;

import android.app.Activity;
import android.content.Intent;

import com.tordalia.v360.activity.MainTabActivity;
import com.tordalia.v360.utils.AppUtils;

import java.util.Stack;

public class ActivityStack {
	private static Stack<Activity> activities;
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null)
			instance = new ActivityStack();
		return instance;
	}

	public static void finishAll() {
		// activities is created only in push, so at least one push must happen before this loop
		// runs.
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
	
	public static void logoutToLogin(Activity context){
		finishAll();
		AppUtils.openLogin(context);
	}
	
	public static void restartToMainTab(Activity context){
		finishAll();
		context.startActivity(new Intent(context, MainTabActivity.class));
	}

	public void push(Activity activity) {
		if (activities == null)
			activities = new Stack<Activity>();
		activities.add(activity);
	}

	public void pop(Activity activity) {
		if (null != activity) {
			activities.remove(activity);
		}
	}

	public void exitApp() {
		try {
			finishAll();
			// The process ends right after finish has been requested on every tracked activity.
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
