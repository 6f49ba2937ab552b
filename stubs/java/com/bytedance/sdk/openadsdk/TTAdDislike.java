/* Stand-in for Pangle (com.bytedance.sdk.openadsdk): the "not interested" callback of an express ad. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
