/*
 * Closes the dialog whose button was pressed and does nothing else; the button index is not read.
 */
package com.cyrerel.klondike;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	private final MainActivity activity;

	CancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
