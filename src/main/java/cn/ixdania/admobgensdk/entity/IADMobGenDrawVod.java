/*
 * Deprecated contract for a draw-style video ad: callers set a listener, render it (optionally
 * with a list of dislike views), read its view and text, then destroy it.
 */
package cn.ixdania.admobgensdk.entity;

import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodVideoListener;

import java.util.List;

@Deprecated
public interface IADMobGenDrawVod {


    public void setADMobGenVideoListener(ADMobGenDrawVodVideoListener listener);

    public View getView();

    public void render();

    public void render(List<View> disLikeItems);

    public String getImage();

    public String getTitle();

    public String getDes();

    public String getAction();

    public String getPlatform();

    public void destroy();

}
