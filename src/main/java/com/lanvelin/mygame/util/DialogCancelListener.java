/*
 * Click listener that dismisses the dialog it was clicked in and does nothing else.
 */
package com.lanvelin.mygame.util;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
