package unnamed;

public class Settings {
    public static String message;
}
