/*
 * Implemented by the main and history screens; onItemLongClick returns whether the long click was
 * consumed.
 */
package app.lookup;

/**
 * Receives clicks and long clicks on list rows by adapter position.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
