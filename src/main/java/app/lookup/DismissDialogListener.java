/*
 * Dialog click listener that ignores the click and does nothing itself, for buttons that need no
 * action of their own.
 */
package app.lookup;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        // Nothing to do
    }
}
