/* Stand-in for the ADmobile ad SDK (admsdk.library): hands out clients whose every request answers on the main looper with a placeholder ad titled "Ad" (no image) that logs its exposure and clicks. */
package admsdk.library.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import admsdk.library.ad.IAdmobileAdClient;
import admsdk.library.ad.listener.AdLoadListener;
import admsdk.library.ad.model.IAdmNativeAd;

public class AdClientProvider {
    private static final AdClientProvider INSTANCE = new AdClientProvider();

    public static AdClientProvider getInstance() {
        return INSTANCE;
    }

    public IAdmobileAdClient createAdClient() {
        return new IAdmobileAdClient() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void loadAd(boolean reward, final String type, final AdLoadListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(new PlaceholderAd(type));
                    }
                });
            }

            @Override
            public void release() {
                handler.removeCallbacksAndMessages(null);
            }
        };
    }

    private static class PlaceholderAd implements IAdmNativeAd {
        private final String type;

        PlaceholderAd(String type) {
            this.type = type;
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getImageUrl() {
            return "";
        }

        @Override
        public void adExposure(View view) {
            Log.i("AdClientProvider", type + " ad exposed");
        }

        @Override
        public void adClick(View view) {
            Log.i("AdClientProvider", type + " ad clicked");
        }
    }
}
