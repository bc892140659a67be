/*
 * Immutable pair of a stored history text and the direction flag saved with it.
 */
package app.lookup;

public final class HistoryEntry {
    public final String query;
    public final boolean main;

    public HistoryEntry(String query, boolean main) {
        this.query = query;
        this.main = main;
    }
}
