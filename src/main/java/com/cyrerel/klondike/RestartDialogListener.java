/*
 * On any button press, closes the dialog and hands control to the activity's showAdAndReset.
 */
package com.cyrerel.klondike;

import android.content.DialogInterface;

class RestartDialogListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	RestartDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showAdAndReset();
	}
}
