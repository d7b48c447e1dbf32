/*
 * Two static strings set together by setInfo; both stay null until it is called.
 */
package unnamed;

/**
 * Name and version of the running application, from its MIDlet attributes.
 */
public class AppInfo {
    public static String name;
    public static String version;

    public static void setInfo(String appName, String appVersion) {
        name = appName;
        version = appVersion;
    }
}
