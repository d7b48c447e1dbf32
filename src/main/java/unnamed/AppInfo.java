package unnamed;

public class AppInfo {
    public static void setInfo(String a0, String a1) {}
}
