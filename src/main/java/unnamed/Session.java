package unnamed;

public class Session {
    public static int nextScreen;
}
