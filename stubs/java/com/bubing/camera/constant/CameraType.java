/* Stand-in for the bubing camera library (com.bubing.camera): the certificate frames its camera can shoot; getType is the number the result carries. */
package com.bubing.camera.constant;

public enum CameraType {
    CAMERA_IDCARD_FRONT(1), CAMERA_IDCARD_BACK(2), CAMERA_COMPANY_PORTRAIT(3), CAMERA_COMPANY_LANDSCAPE(4);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
