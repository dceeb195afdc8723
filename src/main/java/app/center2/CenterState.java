package app.center2;

/** The notification centre's state kept while it is open; cleared by NvUtils.resetSdkState. */
public class CenterState {
    public static CenterState instance;
}
