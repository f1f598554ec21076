package unnamed;

/** The app's name for the auto-connect manager it holds from start (AutoConnectManager). */
public interface VpnConfigStore {
}
