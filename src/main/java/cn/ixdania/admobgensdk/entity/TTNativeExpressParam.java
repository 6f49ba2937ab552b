/*
 * Holds a requested width and height for an express ad. The constructor sets only the width, so
 * the height is 0 until setHeight is called.
 */
package cn.ixdania.admobgensdk.entity;

public class TTNativeExpressParam {

    private int width;
    private int height;


    public TTNativeExpressParam(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
