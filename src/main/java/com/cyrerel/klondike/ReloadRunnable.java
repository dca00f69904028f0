package com.cyrerel.klondike;

class ReloadRunnable implements Runnable {
	private final MainActivity activity;

	ReloadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Wraps returnMove so it can be posted to a Handler.
		activity.returnMove();
	}
}
