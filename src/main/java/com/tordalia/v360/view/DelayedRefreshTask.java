/*
 * Runnable that calls onLoadComplete on its container; PullListVeiwContainer posts it when there
 * are no more pages.
 */
package com.tordalia.v360.view;

class DelayedRefreshTask implements Runnable {
	final PullListVeiwContainer container;
	
	DelayedRefreshTask(PullListVeiwContainer caller){
		this.container = caller;
	}

	@Override
	public void run() {
		container.onLoadComplete();
	}
	
}
