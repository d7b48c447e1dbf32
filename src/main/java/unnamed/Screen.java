/*
 * Collects a short text typed with multi-tap on a phone keypad and hands it to the caller once the
 * entry is finished. Kept characters sit in a buffer, and one letter may stay pending. A repeat
 * press of the same digit cycles the pending letter, and any other action appends it. An entry
 * goes from open and editing, to finished (editing false) and waiting for takeText, to closed
 * after takeText, until the next key or setText opens an empty one. Subclasses draw everything in
 * paintScreen.
 */
package unnamed;

/**
 * A screen with a text entry typed on a phone keypad (multi-tap): each digit key stands for the
 * letters printed on it, and pressing it again within a second moves on to its next letter; after
 * a pause, or on another key, the letter stays. Keys arrive as keyPressed codes: the characters
 * '0' to '9' and '#', and the game's key codes for the other keys.
 * <ul>
 * <li>'0' to '9' type; 0 gives a space, 1 punctuation, 2 to 9 their letters, each ending in the
 * digit itself;</li>
 * <li>left (2) deletes the last character, right (5) keeps the pending letter at once;</li>
 * <li>'#' (or hashEntered set before the call), the left soft key (27) and fire (8) finish the
 * entry: isActive turns false, and takeText then hands the text over.</li>
 * </ul>
 */
public abstract class Screen {

    /** The characters of keypad digits 0 to 9, in the order repeated presses give them. */
    private static final String[] KEY_CHARS = {
        " 0", ".,!?-1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"
    };
    /** A press of the same key within this many milliseconds changes the pending letter. */
    static final long MULTI_TAP_DELAY = 1000L;
    /** Most characters the text takes. */
    static final int MAX_LENGTH = 10;

    /**
     * These codes (2, 5, 8, 27) never clash with the character codes of '0' to '9' or '#', so one
     * int carries both kinds of key.
     */
    private static final int KEY_LEFT = 2;
    private static final int KEY_RIGHT = 5;
    private static final int KEY_FIRE = 8;
    private static final int KEY_SOFT_LEFT = 27;

    /** The shared UI the screen draws with. */
    final SaveStore store;
    /** Blink state of the text cursor, switched by the subclass. */
    public boolean cursorVisible;
    /** Set by the caller when the key passed next is '#'; the entry finishes on it. */
    public boolean hashEntered;

    /** The typed text without the pending letter. */
    private final StringBuilder text = new StringBuilder();
    /** The digit whose letter is pending (still changing), or -1. */
    private int pendingKey = -1;
    /**
     * Index into KEY_CHARS[pendingKey] of the letter shown while it is pending.
     */
    private int pendingIndex;
    /**
     * System.currentTimeMillis of the last accepted press of the pending digit.
     */
    private long pendingTime;
    /** An entry is open from its start until takeText has taken its text. */
    private boolean open = true;
    /** Typing goes on until the entry is finished. */
    private boolean editing = true;

    public Screen(SaveStore store) {
        this.store = store;
    }

    /**
     * Draws the screen; the subclass updates and draws its own content.
     */
    public void paint(Graphics graphics) {
        paintScreen(graphics);
    }

    public abstract void paintScreen(Graphics graphics);

    /**
     * True while an entry is open: from its start (or setText) until takeText takes its text.
     */
    public boolean isEntryOpen() {
        return open;
    }

    /**
     * True while the entry is being typed; false once it has been finished and its text is
     * waiting for takeText.
     */
    public boolean isActive() {
        return editing;
    }

    /**
     * The text as shown: what has been typed, with the pending letter last. A letter pending for
     * longer than the multi-tap delay is kept first.
     */
    public String getText() {
        // No timer runs, so an expired letter is kept only when the text is read. For example, '2'
        // pressed at t=0 and getText called at t=1200 appends 'A' and returns it.
        if (pendingKey >= 0 && System.currentTimeMillis() - pendingTime >= MULTI_TAP_DELAY) {
            commitPending();
        }
        if (pendingKey < 0) {
            return text.toString();
        }
        // For example, text "HI" with digit 2 pending at index 1 shows "HIB".
        return text.toString() + KEY_CHARS[pendingKey].charAt(pendingIndex);
    }

    /**
     * Hands over the finished text and closes the entry; the next entry starts empty.
     */
    public String takeText() {
        // Commits first, so a letter still pending is part of the returned text.
        commitPending();
        String result = text.toString();
        text.setLength(0);
        // With open false and editing true, the next keyPressed reopens an empty entry through
        // setText("").
        open = false;
        editing = true;
        return result;
    }

    /**
     * Starts an entry holding text (cut to MAX_LENGTH), with nothing pending.
     */
    public void setText(String newText) {
        text.setLength(0);
        if (newText != null) {
            // Takes at most the first MAX_LENGTH characters: "BATSMANSHIP" (11 characters) becomes
            // "BATSMANSHI".
            text.append(newText, 0, Math.min(newText.length(), MAX_LENGTH));
        }
        // pendingIndex and pendingTime need no reset. pendingKey -1 never matches a digit, so
        // typeDigit sets both again when the next letter starts.
        pendingKey = -1;
        open = true;
        editing = true;
    }

    /**
     * Takes one key: see the class comment. A key after an entry was handed over starts a new,
     * empty one; keys between finishing and handing over are ignored.
     */
    public void keyPressed(int key) {
        // The flag is read and cleared before any early return, so it applies to this one key
        // only, even when the key is ignored.
        boolean hash = hashEntered || key == '#';
        hashEntered = false;
        if (!open) {
            // The first key after takeText opens a fresh, empty entry and is then handled as
            // usual, so a digit types straight into it.
            setText("");
        }
        // A finished entry that is waiting for takeText ignores every key.
        if (!editing) {
            return;
        }
        if (hash || key == KEY_SOFT_LEFT || key == KEY_FIRE) {
            // Commits first, so the last letter typed counts before the entry closes.
            commitPending();
            editing = false;
        } else if (key >= '0' && key <= '9') {
            typeDigit(key - '0');
        } else if (key == KEY_LEFT) {
            // Left first throws away a pending letter without touching the kept text. Only when
            // nothing is pending does it delete the last kept character.
            if (pendingKey >= 0) {
                pendingKey = -1;
            } else if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (key == KEY_RIGHT) {
            commitPending();
        }
    }

    /**
     * A second press of the pending digit within the delay moves to its next letter; any other
     * press keeps the pending letter and starts a new one, while there is room.
     */
    private void typeDigit(int digit) {
        long now = System.currentTimeMillis();
        // KEY_CHARS[7] is "PQRS7", length 5. Quick presses of 7 give P, Q, R, S, 7, and the sixth
        // press wraps back to P.
        if (digit == pendingKey && now - pendingTime < MULTI_TAP_DELAY) {
            pendingIndex = (pendingIndex + 1) % KEY_CHARS[digit].length();
        } else {
            commitPending();
            // The pending letter is committed before this length check, so with 9 characters kept,
            // one more letter may still pend and later commit to make 10. After that, new digits
            // are refused and nothing pends.
            if (text.length() >= MAX_LENGTH) {
                return;
            }
            pendingKey = digit;
            pendingIndex = 0;
        }
        // Refreshed on every accepted press, so the delay counts from the last press, not the
        // first.
        pendingTime = now;
    }

    private void commitPending() {
        if (pendingKey >= 0) {
            text.append(KEY_CHARS[pendingKey].charAt(pendingIndex));
            pendingKey = -1;
        }
    }
}
