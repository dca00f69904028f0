package com.cyrerel.klondike;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the dialog, then drops any pending clearDialogRunnable before finishing.
		dialog.dismiss();
		activity.uiHandler.removeCallbacks(activity.clearDialogRunnable);
		activity.finish();
	}
}
