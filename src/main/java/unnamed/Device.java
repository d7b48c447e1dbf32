package unnamed;

public class Device {
    public static boolean active;
    public static long timer;
}
