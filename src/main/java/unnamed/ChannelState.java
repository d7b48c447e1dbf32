/*
 * Holds a byte buffer with head, tail, count and level counters, and fourteen Voice objects tied
 * to one SoundEngine; reset() clears all of it.
 */
package unnamed;

public class ChannelState {

    public byte[] buffer;
    public int head;
    public int tail;
    public int count;
    public int level;
    final SoundEngine owner;
    public Voice[] voices;

    public ChannelState(SoundEngine owner) {
        this.owner = owner;
        voices = new Voice[14];
        for (int i = 13; i >= 0; --i) {
            voices[i] = new Voice(owner);
        }
        // Runs only after the voices exist, because reset() resets each of them.
        reset();
    }

    public void reset() {
        if (buffer != null) {
            buffer = null;
        }
        for (int j = 13; j >= 0; j--) {
            voices[j].reset();
        }
        head = 0;
        tail = 0;
        count = 0;
        level = 0;
    }
}
