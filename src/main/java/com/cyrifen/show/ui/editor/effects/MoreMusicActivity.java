/*
 * Lists the device's local music, lets the user preview a track and returns the chosen track's
 * details to the caller as activity-result extras. initData wires the views, builds the adapter
 * and a single MediaPlayer, then starts MusicLoader. The loader's callback tags each item with a
 * sort letter, sorts the list and hands it to the adapter. Selecting an item plays a looping
 * preview through that player; clicking an item finishes with RESULT_OK. onStop, onResume and
 * onDestroy pause, resume and release the same player.
 */
package com.cyrifen.show.ui.editor.effects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.util.PinyinConverter;
import com.cyrifen.base.model.MusicItem;
import com.cyrifen.mana.base.BaseActivity;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.util.StatusBarUtils;
import com.cyrifen.music.music.MusicLoader;
import com.cyrifen.show.R;

import core.adapter.holder.MusicItemHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 本地音乐
 *
 */
public class MoreMusicActivity extends BaseActivity  implements View.OnClickListener {
    private static final String TAG = MoreMusicActivity.class.getName();

    /**
     * Extra keys of the result intent built in onItemClick; a caller reads the fields back with
     * these same keys.
     */
    public static final String SELECTD_MUSIC_PATH = "selected_music_path";
    public static final String SELECTD_MUSIC_ID = "selected_music_id";
    public static final String SELECTD_MUSIC_TITLE = "selected_music_title";
    public static final String SELECTD_MUSIC_ARTIST = "selected_music_artist";
    public static final String SELECTD_MUSIC_DISPLATNAME = "selected_music_displayName";
    public static final String SELECTD_MUSIC_MUSICID = "selected_music_musicId";
    public static final String SELECTD_MUSIC_DURATION = "selected_music_duration";
    public static final String SELECTD_MUSIC_SIZE = "selected_music_size";
    public static final String SELECTD_MUSIC_STARTTIME = "selected_music_startTime";


    private Activity activity;
    private Context context;

    private FrameLayout backFrame;
    private TextView titleText;
    private TextView rightText;

    private LinearLayout noneLayout;
    private TextView noneText;
    private TextView describeText;

    private RecyclerView recyclerView;
    private MusicListAdapter adapter;
    private ArrayList<MusicItemHolder<MusicItem>> musicItems = new ArrayList<>();
    private MusicLoader musicLoader = null;

    private MediaPlayer mediaPlayer;
    /**
     * Volume as a percentage; the default 50 becomes 50 / 100f = 0.5 on each channel in initData.
     */
    private int volume = 50;
    /** Whether onStop paused a playing preview. */
    private boolean pausedPreview;

    /**
     * The item last chosen in onItemSelected; prepareSource writes the measured duration into it,
     * so it must be set before a preview starts.
     */
    private MusicItem selectedMusic;
    private int selectedIndex;

    /**
     * 音乐开始时间
     */
    private int startTime;

    @Override
    public  int initView(Bundle savedInstanceState) {
        // The findViewById calls in initData expect their ids to exist in this layout.
        return R.layout.layout_aliyun_activity_more_paster;
    }

    @Override
    public  void initData(Bundle savedInstanceState) {
        StatusBarUtils.fitViewToNotchDefault(this, findViewById(R.id.headerbar_statubar_view));

        activity = this;
        context = this;

        backFrame = findViewById(R.id.headerbar_back_frame);
        titleText = findViewById(R.id.headerbar_title_text);
        rightText = findViewById(R.id.headerbar_right_text);

        backFrame.setOnClickListener(this);

        titleText.setText(getString(R.string.effect_music_local_select));

        rightText.setText(getString(R.string.menu_nonuse));
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);

        noneLayout = findViewById(R.id.data_none_layout);
        noneText = findViewById(R.id.data_none_text);
        describeText = findViewById(R.id.data_describe_text);
        describeText.setVisibility(View.GONE);

        noneText.setText(getString(R.string.string_audio_local_none));

        recyclerView = (RecyclerView) findViewById(R.id.rv_more_paster);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The null check keeps a second call from replacing the adapter and its click listener.
        if (adapter == null) {
            adapter = new MusicListAdapter(context);

            adapter.setItemClickListener(new MusicListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(MusicItemHolder<MusicItem> holder) {
                    MusicItem musicItem = holder.getData();

                    Intent intent = new Intent();

                    // Each selection and each preview resets startTime to 0, and the class never
                    // sets it to any other value.
                    intent.putExtra(SELECTD_MUSIC_STARTTIME, startTime);

                    intent.putExtra(SELECTD_MUSIC_ID, musicItem.id);
                    intent.putExtra(SELECTD_MUSIC_TITLE, musicItem.title);
                    intent.putExtra(SELECTD_MUSIC_DISPLATNAME, musicItem.displayName);
                    intent.putExtra(SELECTD_MUSIC_PATH, musicItem.path);
                    intent.putExtra(SELECTD_MUSIC_DURATION, musicItem.duration);
                    intent.putExtra(SELECTD_MUSIC_ARTIST, musicItem.artist);
                    intent.putExtra(SELECTD_MUSIC_MUSICID, musicItem.musicId);
                    intent.putExtra(SELECTD_MUSIC_SIZE, musicItem.size);

                    setResult(Activity.RESULT_OK, intent);

                    finish();
                }

                @Override
                public void onItemSelected(int pisition, MusicItemHolder<MusicItem> holder) {
                    startTime = 0;

                    MusicItem musicItem = holder.getData();
                    selectedMusic = musicItem;
                    selectedIndex = pisition;

                    // A checked holder starts the preview; unchecking stops it. Because stop()
                    // leaves the player stopped, the next preview relies on prepareSource calling
                    // reset() first.
                    if (holder.isChecked() == true) {
                        playPreview(musicItem, pisition);
                    } else {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    }
                }
            });
        }

        recyclerView.setAdapter(adapter);

        mediaPlayer = new MediaPlayer();
        // MediaPlayer volume is a scalar from 0.0 to 1.0, so the percentage is scaled to that range.
        mediaPlayer.setVolume(volume / 100f, volume / 100f);
        // Looping is off until a preview starts; playPreview turns it on for every preview.
        mediaPlayer.setLooping(false);

        loadMusic();
    }


    @Override
    public void onBackPressed() {
        // The empty intent is sent with RESULT_CANCELED before super finishes the activity.
        setResult(Activity.RESULT_CANCELED,new Intent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == backFrame) {
                onBackPressed();
        } else if (view == rightText) {
            // The "none" action returns RESULT_OK with no extras, unlike an item click (extras
            // present) or back (RESULT_CANCELED).
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public  void launchActivity(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After release() the player frees its native resources and must not be used again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a preview that onStop paused carries on; a player with no source is left alone.
        if (mediaPlayer != null && pausedPreview) {
            // Clearing the flag first means a later resume with no stop in between does not
            // restart playback.
            pausedPreview = false;
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPreview = true;
        }
    }

    private void playPreview(MusicItem musicItem, int index) {
        startTime = 0;
        String musicPath = musicItem.path;
        // Both exception kinds are only printed, so a track that fails to load or start produces
        // no preview and the list stays usable.
        try {
            prepareSource(musicItem, musicPath);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void prepareSource(MusicItem item, String path) throws IOException, IllegalStateException {
        // reset() returns the player to its idle state so a new source can be set. Setting a
        // source on an already prepared player would throw IllegalStateException.
        mediaPlayer.reset();

        if (TextUtils.isEmpty(path)) {
            // An empty path returns after reset, leaving the player with no source and the item's
            // duration unchanged.
            return;
        }

        mediaPlayer.setDataSource(path);
        // prepare() is synchronous, so getDuration below reports the loaded track's length in
        // milliseconds.
        mediaPlayer.prepare();

        int duration = mediaPlayer.getDuration();

        // When called from onItemSelected, selectedMusic and item are the same object, so both
        // writes store one value.
        selectedMusic.duration = duration;
        item.setDuration(duration);
    }

    private void loadMusic() {
        // Because of the null guard, loading runs once per activity instance even if loadMusic is
        // called again.
        if (musicLoader == null) {
            musicLoader = new MusicLoader(context);
            musicLoader.setCallback(new MusicLoader.MusicLoadCallback() {
                @Override
                public void onLoadStart(List<MusicItemHolder<MusicItem>> musicItemList) {

                }

                @Override
                public void onMusicLoaded(List<MusicItemHolder<MusicItem>> musicItemList) {
                    // Clearing first makes a repeated callback replace the list instead of
                    // appending duplicates.
                    musicItems.clear();
                    for (MusicItemHolder<MusicItem> musicItemHolder : musicItemList) {
                        // first letter of the title's pinyin, "#" for anything that is not A-Z
                        String firstLetter = PinyinConverter.getInstance().getPinyin(musicItemHolder.getData().title).substring(0, 1).toUpperCase(Locale.US);
                        // For example, a pinyin starting with "z" gives "Z", while one starting
                        // with "1" fails the [A-Z] match and becomes "#".
                        firstLetter = firstLetter.matches("[A-Z]") ? firstLetter.toUpperCase(Locale.US) : "#";
                        musicItemHolder.getData().setSortLetter(firstLetter);
                        musicItems.add(musicItemHolder);
                    }

                    // The "no local audio" view is shown only when the loaded list is empty.
                    noneLayout.setVisibility(musicItems.size() > 0 ? View.GONE : View.VISIBLE);
                    // Sorting happens after every item has its letter, because the comparator
                    // reads getSortLetter on both sides.
                    Collections.sort(musicItems, new SortComparator());
                    adapter.setData(musicItems, 0);
                }

                @Override
                public void onLoadEnd(List<MusicItemHolder<MusicItem>> selectedMusicCollection) {

                }
            });
            musicLoader.loadMusic();
        }
    }

    /**
     * Orders items by their sort letter. "@" sorts before any other letter, "#" sorts after all
     * letters, and plain letters sort alphabetically.
     */
    public class SortComparator implements Comparator<MusicItemHolder<MusicItem>> {
        @Override
        public int compare(MusicItemHolder<MusicItem> lhs, MusicItemHolder<MusicItem> rhs) {
            // Items with the same sort letter compare equal, so "#" items keep their relative
            // order; they end up after the lettered items.
            if (lhs.getData().getSortLetter().equals(rhs.getData().getSortLetter())) {
                return 0;
            } else if (lhs.getData().getSortLetter().equals("@") || rhs.getData().getSortLetter().equals("#")) {
                // For example, "B" against "#" returns -1 here, so "B" comes first. "@" against
                // any different letter also returns -1.
                return -1;
            } else if (lhs.getData().getSortLetter().equals("#") || rhs.getData().getSortLetter().equals("@")) {
                return 1;
            } else {
                // For two different plain letters, String.compareTo decides the order; "C" against
                // "A" gives a positive value, so "A" comes first.
                return lhs.getData().getSortLetter().compareTo(rhs.getData().getSortLetter());
            }
        }
    }

    /**
     * No component setup is done for this activity; the views are found directly in initData.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showSettings(String settings) {

    }

    /**
     * Does nothing. The activity finishes only through finish() in the click handlers or through
     * back.
     */
    @Override
    public void killMyself() {

    }
}
