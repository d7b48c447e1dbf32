/*
 * Keeps one ChannelState per side along with the team last given to each. A channel is reset only
 * when its team actually changes. Each ChannelState is given a reference back to this engine.
 */
package unnamed;

/**
 * Sound state of the two sides of a match: channel 0 follows the player's team, channel 1 the
 * opponent's. setValue gives a channel its team; when the team changes, the channel's buffered
 * state and its voices start afresh.
 */
public class SoundEngine {

    /** Channel of the player's side and of the opponent's. */
    public static final int PLAYER = 0;
    public static final int OPPONENT = 1;

    final ChannelState[] channels;
    /** The team of each channel, -1 before one is given. */
    private final int[] values;

    public SoundEngine() {
        channels = new ChannelState[2];
        values = new int[channels.length];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new ChannelState(this);
            // Starting at -1 means the first setValue with any other team resets the channel.
            values[i] = -1;
        }
    }

    /**
     * Sets the team of a channel (PLAYER or OPPONENT); other channel numbers are ignored.
     */
    public void setValue(int channel, int value) {
        if (channel < 0 || channel >= channels.length) {
            return;
        }
        // Repeating a call with the same team keeps the channel's state: setValue(0, 3) twice
        // resets only once.
        if (values[channel] != value) {
            values[channel] = value;
            channels[channel].reset();
        }
    }
}
