package app.lookup;

import android.content.Context;

import app.text.WordUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class DictionaryData {
    public final Context context;
    public final String filePrefix;
    public final Vector<Vector<String>> pages;
    public final Vector<String> strings;
    public boolean found;
    public final boolean primary;

    public DictionaryData(Context context, String filePrefix, boolean primary) {
        this.context = context;
        this.filePrefix = filePrefix;
        this.primary = primary;
        strings = new Vector<>();
        int i = context.getResources().getIdentifier(filePrefix.concat("idx"), "raw", context.getPackageName());
        InputStream inputStream = context.getResources().openRawResource(i);
        String line;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                strings.addElement(WordUtils.normalize(line));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // The index holds two words per page
        pages = new Vector<>();
        int g = 0;
        while (true) {
            if (g < strings.size() / 2) {
                pages.addElement(new Vector<>(1020));
                g++;
            } else {
                return;
            }
        }
    }

    // True unless the word sorts before the prefix; spaces are skipped on both sides
    public static boolean isBefore(String string, String prefix) {
        int g = 0;
        string = WordUtils.normalize(string);

        int h = 0;
        while (h < prefix.length()) {
            char wordChar = '\u0000';
            try {
                wordChar = WordUtils.foldChar(string.charAt(g));
            } catch (IndexOutOfBoundsException e) {
                // past the end of the word the character stays '\0'
            }
            if (wordChar != ' ') {
                char prefixChar = prefix.charAt(h);
                if (prefixChar == ' ') {
                    h++;
                    continue;
                } else {
                    if (wordChar < prefixChar) {
                        return false;
                    }
                    if (wordChar > prefixChar) {
                        return true;
                    }
                    h++;
                }
            }
            g++;
        }
        return true;
    }

    public static boolean matchesPrefix(String string, String prefix) {
        if (prefix.length() == 0) {
            return true;
        }

        int g = 0;
        string = WordUtils.normalize(string);

        int h = 0;
        while (h < prefix.length()) {
            char wordChar = '\u0000';
            try {
                wordChar = WordUtils.foldChar(string.charAt(g));
            } catch (IndexOutOfBoundsException e) {
                // past the end of the word the character stays '\0'
            }
            if (wordChar != ' ') {
                char prefixChar = prefix.charAt(h);
                if (prefixChar == ' ') {
                    h++;
                    continue;
                } else {
                    if (wordChar < prefixChar) {
                        return false;
                    }
                    if (wordChar > prefixChar) {
                        return false;
                    }
                    h++;
                }
            }
            g++;
        }
        return true;
    }

    public final int find(String query) {
        StringBuilder folded = new StringBuilder(100);
        // Below the page's first line, so that the search can end on line 0
        int low = -1;

        for (int n = 0; n < query.length(); ++n) {
            folded.append(WordUtils.foldChar(query.charAt(n)));
        }

        query = folded.toString();
        this.found = false;
        Vector<String> index = this.strings;
        int high = index.size() - 1;
        int start = 0;
        int next;

        // Binary search in the index for the page that may hold the query
        while (true) {
            next = start + 1;
            if (next == high) {
                break;
            }

            int middle = (start + high) / 2;
            if (isBefore(index.elementAt(middle), query)) {
                high = middle;
            } else {
                start = middle;
            }
        }

        if (start % 2 == 0) {
            int pageNumber = start / 2;
            Vector<String> page = this.pages.elementAt(pageNumber);
            if (page.isEmpty()) {
                this.loadPage(pageNumber);
            }

            int pageHigh = page.size() - 1;

            // Binary search inside the page
            while (true) {
                int pageNext = low + 1;
                if (pageNext == pageHigh) {
                    this.found = matchesPrefix(page.elementAt(pageNext), query);
                    return pageNumber * 1000 + (this.found ? pageNext : Math.max(low, 0));
                }

                int middle = (low + pageHigh) / 2;
                if (isBefore(page.elementAt(middle), query)) {
                    pageHigh = middle;
                } else {
                    low = middle;
                }
            }
        }

        this.found = matchesPrefix(index.elementAt(next), query);
        int position = start / 2 * 1000 + 1000;
        if (this.found) {
            return position;
        }

        return position - 1;
    }

    // Positions are encoded as page * 1000 + index within the page
    public final String getEntry(int position) {
        int page = position / 1000;
        if (page < 0 || page >= this.pages.size()) {
            return null;
        }

        int index = position % 1000;
        Vector<String> localPage = pages.elementAt(page);

        if (localPage.isEmpty()) {
            loadPage(page);
        }

        if (index < 0 || index >= localPage.size()) {
            return null;
        }

        return localPage.elementAt(index);
    }

    public final void loadPage(int position) {
        int localId = context.getResources().getIdentifier(filePrefix + position, "raw", context.getPackageName());

        InputStream localStream = context.getResources().openRawResource(localId);
        Vector<String> page = pages.elementAt(position);

        try {
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localStream));
            while (true) {
                String line = localBufferedReader.readLine();
                if (line != null) {
                    page.addElement(line);
                } else {
                    localBufferedReader.close();
                    return;
                }
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            try {
                localStream.close();
            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();
            }
        }
    }
}
