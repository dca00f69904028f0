package com.cyrerel.klondike;

/**
 * Runnable form so the image change can be posted; it targets undoButton.
 */
class UndoButtonRunnable implements Runnable {

	final MainActivity activity;

	UndoButtonRunnable(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Restores the undo button image.
	 */

	public void run() {

		activity.undoButton.setImageResource(R.drawable.undobutton);

	}

}
