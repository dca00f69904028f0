/*
 * Runnable that, when run, sets newGameButton's image back to the newgamebutton drawable through
 * the held activity.
 */
package com.cyrerel.klondike;

class NewGameButtonRunnable implements Runnable {

	final MainActivity activity;

	NewGameButtonRunnable(MainActivity activity) {
		this.activity = activity;

	}

	/**
	 * Restores the new game button image.
	 */

	public void run() {

		activity.newGameButton.setImageResource(R.drawable.newgamebutton);

	}

}
