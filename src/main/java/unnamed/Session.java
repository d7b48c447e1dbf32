/*
 * A single static value, shared by all code without any instance.
 */
package unnamed;

/**
 * The menu screen that MenuScreen2 opens at when the menus become current again.
 */
public class Session {
    public static int nextScreen;
}
