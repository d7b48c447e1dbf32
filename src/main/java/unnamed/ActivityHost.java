package unnamed;

public class ActivityHost {
    public static com.javaground.android.AndroidBridgeActivity getActivity() { return null; }
    public static android.view.View getView() { return null; }
    public static void register(MidletApp a0) {}
}
