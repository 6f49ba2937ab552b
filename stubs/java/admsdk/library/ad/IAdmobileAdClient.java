/* Stand-in for the ADmobile ad SDK (admsdk.library): a client that requests ads of a type ("BANNER", "INFORMATION"). */
package admsdk.library.ad;

import admsdk.library.ad.listener.AdLoadListener;

public interface IAdmobileAdClient {
    void loadAd(boolean reward, String type, AdLoadListener listener);

    void release();
}
