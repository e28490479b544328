/*
 * Reacts to a network becoming available by requesting the outer network IP after a delay, and
 * offers a helper that logs DNS lookups for a host.
 */
package com.torritor.sy.sdk.core.http;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;

import java.net.InetAddress;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    private String TAG = "NetworkChangeCallback";

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // The work hops to the async executor, which schedules it on the main UI handler 2000 ms
        // later; the IP passed to the callback is discarded.
        SyGlobalUtils.syUtil().async().submit(() -> {
            SyGlobalUtils.syUtil().mainUiHandler().postDelayed(() -> {
                Log.e(TAG, "Network noncore/ip---->" + 2 + " ");
                SyGlobalUtils.syUtil().outerNetIp(ip ->{

                });
            }, 2 * 1000);
        });

    }

    /**
     * Resolves every address for the host and logs the host address, host name and canonical name
     * of each one; lookup failures are logged, not thrown.
     */
    void checkHost(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                Log.d("sy-http", "initFun " + host + ": " + "\n" +
                        address.getClass().getName() + "==>getHostAddress: " + address.getHostAddress() + "\n" +
                        address.getClass().getName() + "==>getHostName: " + address.getHostName() + "\n" +
                        address.getClass().getName() + "==>getCanonicalHostName: " + address.getCanonicalHostName()
                );
            }
        } catch (Exception e) {
            Log.e("sy-http", "onAvailable: " + host + " ", e);
        }
    }
}
