/*
 * Holds the look of an information ad as plain values: colors as strings, padding, corner radii,
 * image width as a percent string, and settings for the title, description and ad-label text. Each
 * setter returns the same object, so calls can be chained. The build presets change only a few
 * fields for a given layout and leave the rest unchanged. Presets and setters write the same
 * fields, so whichever runs last wins: call a preset first, then adjust with setters. A renderer
 * reads everything back through the getters.
 */
package cn.ixdania.admobgensdk.entity;

public class InformationAdStyle {

    /**
     * The defaults below apply until changed. Colors are stored as strings and are not parsed or
     * checked here.
     */
    private String background = "#ffffff";

    /**
     * Outer padding around the whole ad; buildOnlyImage sets all four values to zero.
     */
    private int paddingTop = 10, paddingRight = 16, paddingBottom = 10, paddingLeft = 16;

    /**
     * All corner radii start at zero. Only the right-bottom one also sets adLogoRadius.
     */
    private int leftTopRadius = 0, rightTopRadius = 0, leftBottomRadius = 0, rightBottomRadius = 0;

    /**
     * imageWidth is a percent string, not pixels; the left and right image presets reduce it from
     * 100% to 30%. replaceColor is the fill color of the image placeholder.
     */
    private String imageWidth = "100%", replaceColor = "#cccccc";

    private String titleColor = "#999999";

    private int titleFontSize = 12, titleMarginTop = 8, titleMarginRight = 30, titleMarginBottom = 0, titleMarginLeft = 0;

    private String desColor = "#666666";

    private int desMaxLine = 2, desFontSize = 14, desMarginTop = 8, desMarginRight = 0, desMarginBottom = 0, desMarginLeft = 0;

    private String adTextBackground = "#cccccc", adTextColor = "#ffffff";

    /**
     * adTextPaddingTopBottom has no setter of its own; only buildTwoImageTwoText changes it,
     * setting it to 4.
     */
    private int adTextRadius = 0, adTextFontSize = 10, adTextPaddingTopBottom = 0, adTextPaddingLeftRight = 4, adTextMinHeight = 16;

    /**
     * Has no setter of its own; rightBottomRadius copies its value here.
     */
    private int adLogoRadius = 0;

    /**
     * adTextBackground and adTextColor style the ad label. buildTwoImageTwoText overwrites both,
     * so set them after that preset.
     */
    public InformationAdStyle adTextBackground(String adTextBackground) {
        this.adTextBackground = adTextBackground;
        return this;
    }

    public InformationAdStyle adTextColor(String adTextColor) {
        this.adTextColor = adTextColor;
        return this;
    }

    public InformationAdStyle adTextFontSize(int adTextFontSize) {
        this.adTextFontSize = adTextFontSize;
        return this;
    }

    public InformationAdStyle adTextMinHeight(int adTextMinHeight) {
        this.adTextMinHeight = adTextMinHeight;
        return this;
    }

    public InformationAdStyle adTextPaddingLeftRight(int adTextPaddingLeftRight) {
        this.adTextPaddingLeftRight = adTextPaddingLeftRight;
        return this;
    }

    public InformationAdStyle adTextRadius(int adTextRadius) {
        this.adTextRadius = adTextRadius;
        return this;
    }

    public InformationAdStyle background(String background) {
        this.background = background;
        return this;
    }

    /**
     * Moves the description gap from above to below: top margin 0, bottom margin 8.
     * buildThreeImages makes the same two changes.
     */
    public InformationAdStyle buildBottomImage() {
        this.desMarginTop = 0;
        this.desMarginBottom = 8;
        return this;
    }

    /**
     * Reduces the image to 30% and gives the title and description a left margin of 8, removing
     * their top margins. The title's right margin keeps its default of 30.
     */
    public InformationAdStyle buildLeftImage() {
        this.imageWidth = "30%";
        this.titleMarginLeft = 8;
        this.desMarginLeft = 8;
        this.titleMarginTop = 0;
        this.desMarginTop = 0;
        return this;
    }

    /*
        去掉全部内边距，用于仅展示图片的样式
     */
    public InformationAdStyle buildOnlyImage() {
        this.paddingTop = 0;
        this.paddingRight = 0;
        this.paddingBottom = 0;
        this.paddingLeft = 0;
        return this;
    }

    /**
     * Like buildLeftImage, but sets right margins of 8. titleMarginRight defaults to 30, so this
     * preset lowers it to 8.
     */
    public InformationAdStyle buildRightImage() {
        this.imageWidth = "30%";
        this.titleMarginRight = 8;
        this.desMarginRight = 8;
        this.titleMarginTop = 0;
        this.desMarginTop = 0;
        return this;
    }

    public InformationAdStyle buildThreeImages() {
        this.desMarginTop = 0;
        this.desMarginBottom = 8;
        return this;
    }

    /**
     * The largest preset: it restyles the title, description and ad label together. For example,
     * the title size goes from 12 to 14. The label padding goes from 0/4 to 4/8
     * (top-bottom/left-right) and the label radius from 0 to 4. The description's top margin
     * becomes 16.
     */
    public InformationAdStyle buildTwoImageTwoText() {
        this.desMarginTop = 16;
        this.desMarginBottom = 8;
        this.desColor = "#333333";
        this.titleMarginRight = 0;
        this.titleMarginLeft = 8;
        this.titleMarginTop = 0;
        this.titleMarginBottom = 0;
        this.titleFontSize = 14;
        this.titleColor = "#666666";
        this.adTextBackground = "#ffffff";
        this.adTextColor = "#3790EF";
        this.adTextFontSize = 12;
        this.adTextPaddingLeftRight = 8;
        this.adTextPaddingTopBottom = 4;
        this.adTextRadius = 4;
        return this;
    }

    public InformationAdStyle desColor(String desColor) {
        this.desColor = desColor;
        return this;
    }

    public InformationAdStyle desFontSize(int desFontSize) {
        this.desFontSize = desFontSize;
        return this;
    }

    public InformationAdStyle desMarginBottom(int desMarginBottom) {
        this.desMarginBottom = desMarginBottom;
        return this;
    }

    public InformationAdStyle desMarginLeft(int desMarginLeft) {
        this.desMarginLeft = desMarginLeft;
        return this;
    }

    public InformationAdStyle desMarginRight(int desMarginRight) {
        this.desMarginRight = desMarginRight;
        return this;
    }

    public InformationAdStyle desMarginTop(int desMarginTop) {
        this.desMarginTop = desMarginTop;
        return this;
    }

    /**
     * Keeps the value at one line or more: 0 and -3 both store 1, while 3 stores 3.
     */
    public InformationAdStyle desMaxLine(int desMaxLine) {
        this.desMaxLine = Math.max(1, desMaxLine);
        return this;
    }

    /**
     * Equals the last rightBottomRadius value, or 0 if that was never set.
     */
    public int getAdLogoRadius() {
        return adLogoRadius;
    }

    public String getAdTextBackground() {
        return adTextBackground;
    }

    public String getAdTextColor() {
        return adTextColor;
    }

    public int getAdTextFontSize() {
        return adTextFontSize;
    }

    public int getAdTextMinHeight() {
        return adTextMinHeight;
    }

    public int getAdTextPaddingLeftRight() {
        return adTextPaddingLeftRight;
    }

    public int getAdTextPaddingTopBottom() {
        return adTextPaddingTopBottom;
    }

    public int getAdTextRadius() {
        return adTextRadius;
    }

    public String getBackground() {
        return background;
    }

    public String getDesColor() {
        return desColor;
    }

    public int getDesFontSize() {
        return desFontSize;
    }

    public int getDesMarginBottom() {
        return desMarginBottom;
    }

    public int getDesMarginLeft() {
        return desMarginLeft;
    }

    public int getDesMarginRight() {
        return desMarginRight;
    }

    public int getDesMarginTop() {
        return desMarginTop;
    }

    public int getDesMaxLine() {
        return desMaxLine;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public String getReplaceColor() {
        return replaceColor;
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public int getTitleMarginBottom() {
        return titleMarginBottom;
    }

    public int getTitleMarginLeft() {
        return titleMarginLeft;
    }

    public int getTitleMarginRight() {
        return titleMarginRight;
    }

    public int getTitleMarginTop() {
        return titleMarginTop;
    }

    /**
     * Takes the width as a string such as "30%", matching the presets; its format is not checked.
     */
    public InformationAdStyle imageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public InformationAdStyle leftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        return this;
    }

    public InformationAdStyle leftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        return this;
    }

    public InformationAdStyle paddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public InformationAdStyle paddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public InformationAdStyle paddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public InformationAdStyle paddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    /**
     * @param replaceColor 占位图的底色
     */
    public InformationAdStyle replaceColor(String replaceColor) {
        this.replaceColor = replaceColor;
        return this;
    }

    /**
     * Also sets adLogoRadius to the same value, so getAdLogoRadius returns it too. The other
     * radius setters change only their own field.
     */
    public InformationAdStyle rightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        adLogoRadius = rightBottomRadius;
        return this;
    }

    public InformationAdStyle rightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        return this;
    }

    public InformationAdStyle titleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public InformationAdStyle titleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
        return this;
    }

    public InformationAdStyle titleMarginBottom(int titleMarginBottom) {
        this.titleMarginBottom = titleMarginBottom;
        return this;
    }

    public InformationAdStyle titleMarginLeft(int titleMarginLeft) {
        this.titleMarginLeft = titleMarginLeft;
        return this;
    }

    public InformationAdStyle titleMarginRight(int titleMarginRight) {
        this.titleMarginRight = titleMarginRight;
        return this;
    }

    public InformationAdStyle titleMarginTop(int titleMarginTop) {
        this.titleMarginTop = titleMarginTop;
        return this;
    }
}
