/*
 * Holds one static text. Callers compare it with OK to tell a good exchange from an error message.
 */
package unnamed;

/**
 * Outcome of the last exchange with the score server (MenuTask): "YES" when the list came back,
 * otherwise the text telling what went wrong, which the online list shows instead. Empty until the
 * first exchange.
 */
public class Settings {

    /** The value of message after a successful exchange. */
    public static final String OK = "YES";

    public static String message = "";
}
