package com.javaground.android;

public class AndroidBridgeActivity extends android.app.Activity {
    public AndroidBridgeActivity() {
    }
    public Object appInstance;
    public void o() {}
    public static java.util.Map p() { return null; }
    protected void waitForBackgroundThread() {}
}
