/* Stand-in for the ADmobile ad SDK (admsdk.library): the answer to one ad request. */
package admsdk.library.ad.listener;

import admsdk.library.ad.model.IAdmNativeAd;

public interface AdLoadListener {
    void onSuccess(IAdmNativeAd ad);

    void onFailed(String error);
}
