/*
 * A dialog fragment that tells the user the history is empty. Its OK button is handled by a
 * HistoryDialogListener of kind 1, which is given this fragment.
 */
package app.lookup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dic_o.dico_cze_fra.R;

/**
 * Says that the history is empty; its OK closes the history screen.
 */
public final class HistoryFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so the dialog can only be built
        // while an activity shows it.
        return new AlertDialog.Builder(this.requireActivity())
                .setMessage(R.string.history_empty)
                .setPositiveButton(android.R.string.ok, new HistoryDialogListener(1, this))
                .create();
    }
}
