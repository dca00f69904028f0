package com.cyrerel.klondike;

/**
 * Runnable form so showClearDialog can be posted or scheduled later.
 */
class RefreshRunnable implements Runnable {

	final MainActivity activity;

	RefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {

		activity.showClearDialog();

	}

}
