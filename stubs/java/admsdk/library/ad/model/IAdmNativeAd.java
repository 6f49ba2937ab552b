/* Stand-in for the ADmobile ad SDK (admsdk.library): one self-rendered ad; the app draws it and reports its exposure and clicks. */
package admsdk.library.ad.model;

import android.view.View;

public interface IAdmNativeAd {
    String getTitle();

    String getDescription();

    String getImageUrl();

    void adExposure(View view);

    void adClick(View view);
}
