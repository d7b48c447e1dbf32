package main;

public class GameMIDlet {
    public static String serverUrl;
    public static boolean extendedMode;
    public static boolean paused;
    public static String resultSuffix;
    public static String resultText;
    public static String serverEnabled;
}
