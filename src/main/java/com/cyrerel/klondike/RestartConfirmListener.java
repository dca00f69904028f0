/*
 * Dismisses the dialog first, then calls showAdAndReset on the activity, whichever button index
 * was passed in.
 */
package com.cyrerel.klondike;

import android.content.DialogInterface;

class RestartConfirmListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	RestartConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showAdAndReset();
	}
}
