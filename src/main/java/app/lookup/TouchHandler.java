/*
 * Dispatches touch events to one of three handlers chosen by kind, with target cast to the type
 * that kind expects. Kind 0 watches the search field of a DICoActivity, kind 1 puts a word-list
 * dialog into copy mode, and any other kind drives a TapDetector's repeated-tap tracking. Each
 * branch returns false, so the event still reaches the view's own handling.
 */
package app.lookup;

import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;

import com.dic_o.dico_universal.DICoActivity;
import com.dic_o.dico_universal.WordListDialog;

import app.gesture.TapDetector;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 1: {
                WordListDialog.CopyTouchListener copyListener = (WordListDialog.CopyTouchListener) this.target;
                // Masking keeps only the action code, so extra bits in getAction do not hide the
                // down event.
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    copyListener.dialog.mode = WordListDialog.TouchMode.COPY;
                }
                return false;
            }
            default: {
                TapDetector detector = (TapDetector) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long elapsed = System.currentTimeMillis() - detector.lastTapTime;
                    // Only a tap within 300 ms of the previous one keeps the flag set
                    if (!(elapsed >= 0L && elapsed <= 300L)) {
                        detector.recentTap = false;
                    }
                    // onTap runs between the reset and the update, so it sees recentTap true only
                    // on a quick second tap; afterwards the flag and the time are set for the next
                    // tap.
                    detector.onTap();
                    detector.recentTap = true;
                    detector.lastTapTime = System.currentTimeMillis();
                }
                return false;
            }
            case 0: {
                DICoActivity activity = (DICoActivity) this.target;
                // A touch past the right padding saves the input to the history and clears it
                if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    // With a width of 600 px and a right padding of 80 px, any x beyond 520
                    // counts.
                    if (activity.input.getWidth() - activity.input.getPaddingRight() < (int) motionEvent.getX()) {
                        SearchController controller = activity.searchController;
                        String text = activity.input.getText().toString();
                        HistoryStore history = controller.history;
                        // Action 2 must be allowed by the language mode; the text is cleared
                        // either way.
                        if (history.isAllowed(2)) {
                            history.updateHistory(text, controller.activeData.getEntry(controller.lastPosition), controller.isMainLanguage());
                        }
                        TextKeyListener.clear(activity.input.getText());
                    }
                }
            }
        }

        return false;
    }

    /**
     * Kind 0 expects a DICoActivity, 1 a WordListDialog.CopyTouchListener and anything else a
     * TapDetector; another type fails the cast on the first touch.
     */
    public TouchHandler(int i, Object object) {
        this.kind = i;
        this.target = object;
    }
}
