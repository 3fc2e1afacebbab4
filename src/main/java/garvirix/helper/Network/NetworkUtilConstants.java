package garvirix.helper.Network;

public class NetworkUtilConstants {
    public static final boolean SHOW_NETWORK_ERROR = true;
    public static final String NETWORK_CONNECTION_ERROR = "No internet connection";
}
