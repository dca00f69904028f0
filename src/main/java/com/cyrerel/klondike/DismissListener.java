/*
 * Handles a dialog button press by dismissing the dialog, whatever button index arrives in which.
 */
package com.cyrerel.klondike;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	DismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
