/*
 * Tracks one playback slot: the voice is free while sound is -1, and reset both frees it and moves
 * position back to 0, so a reused voice starts from the beginning.
 */
package unnamed;

/**
 * One voice of a ChannelState: the sound it plays and how far it has got. A reset voice is free.
 */
public class Voice {

    final SoundEngine engine;
    /** Sound number playing, or -1 when the voice is free. */
    int sound = -1;
    /** Position reached in the sound, in bytes. */
    int position;

    public Voice(SoundEngine engine) {
        this.engine = engine;
    }

    /**
     * Frees the voice.
     */
    public void reset() {
        sound = -1;
        position = 0;
    }
}
