/*
 * Keeps the activity and, each time it runs, calls its showClearDialog once, adding no checks or
 * state of its own.
 */
package com.cyrerel.klondike;

/**
 * Runnable form so showClearDialog can be posted or scheduled later.
 */
class ClearDialogRunnable implements Runnable {

	final MainActivity activity;

	ClearDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {

		activity.showClearDialog();

	}

}
