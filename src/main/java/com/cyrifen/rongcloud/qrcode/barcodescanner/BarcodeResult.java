package com.cyrifen.rongcloud.qrcode.barcodescanner;

import com.google.zxing.Result;

/**
 * A code read from the camera; its string form is the decoded text.
 */
public class BarcodeResult {
    private final Result result;

    public BarcodeResult(Result result) {
        this.result = result;
    }

    public String getText() {
        return result.getText();
    }

    @Override
    public String toString() {
        return result.getText();
    }
}
