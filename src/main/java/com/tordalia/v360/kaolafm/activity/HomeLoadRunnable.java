/*
 * Posted by KaoLaHomeActivity to run loadRandomContents on the handler's thread.
 */
package com.tordalia.v360.kaolafm.activity;

class HomeLoadRunnable implements Runnable {

	final KaoLaHomeActivity homeActivity;

	HomeLoadRunnable(KaoLaHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void run() {
		homeActivity.loadRandomContents();
	}

}
