/*
 * Two static values shared across the program, with no logic; they hold whatever a match last
 * stored.
 */
package unnamed;

/**
 * Run-time flags a match sets for the device: whether a match screen is active, and its timer.
 */
public class Device {
    public static boolean active;
    public static long timer;
}
