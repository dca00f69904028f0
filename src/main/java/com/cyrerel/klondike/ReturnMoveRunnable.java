/*
 * Holds a private, final activity reference and forwards each run to its returnMove method,
 * nothing more.
 */
package com.cyrerel.klondike;

class ReturnMoveRunnable implements Runnable {
	private final MainActivity activity;

	ReturnMoveRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps returnMove so it can be posted to a Handler.
		activity.returnMove();
	}
}
