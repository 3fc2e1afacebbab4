/*
 * Reports whether the device has an active network that is connected or connecting, using
 * ConnectivityManager. When it has none, it can show a long Toast with a message the caller
 * supplies.
 */
package garvirix.helper.Retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import garvirix.helper.Network.NetworkUtilConstants;

public class Network_check {
    /**
     * Uses the NetworkUtilConstants defaults for whether to toast and what message to show.
     */
    public static boolean isNetworkAvailable( final Context context) {
      return isNetworkAvailable( context,NetworkUtilConstants.SHOW_NETWORK_ERROR, NetworkUtilConstants.NETWORK_CONNECTION_ERROR);
    }
    /**
     * The flag starts false and is set true only in the connected branch. Any exception, such as
     * one from a null context, is printed and yields false.
     */
    public static boolean isNetworkAvailable( final Context context,boolean isShowError,String errorMessage) {
        String TAG="Network_check";
        boolean networkavailable=false;
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            assert connectivityManager != null;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as available, so callers may proceed
            // before the link is fully up.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                networkavailable = true;
                Log.d(TAG, "isNetworkAvailable: ");
            }else {
                networkavailable=false;
                Log.d(TAG, "isNetworkAvailable: not");
                // The Toast is shown only on the unavailable path and only when isShowError is
                // true; otherwise the outcome is only logged.
                if(isShowError){
                    Log.d(TAG, "isNetworkAvailable: show true");
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }else {
                    Log.d(TAG, "isNetworkAvailable: show false");
                }
                }
        }catch (Exception e){
            e.printStackTrace();
        }

        return networkavailable;
    }
}
