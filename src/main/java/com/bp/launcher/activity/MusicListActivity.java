/*
 * Lists the device's music files grouped by first letter, with a side bar that jumps to a letter.
 * Once storage permission is in place, initViews starts a CursorLoader over external audio.
 * onLoadFinished groups the music rows by LetterIndexer letter and sorts the letters. It then
 * flattens the groups into the shared HomeActivity.songs list, recording where each letter starts.
 * SongAdapter reads that same shared list, and getPositionForLetter answers letter lookups from
 * the recorded starts.
 */
package com.bp.launcher.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.core.support.LetterIndexer;
import com.bp.core.support.TimeFormatter;
import com.bp.launcher.model.Song;
import com.bp.launcher.widget.DividerLinerItemDecorationTopAndBottom;
import com.bp.launcher.widget.LetterSideBar;
import com.bp.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.bp.R;

@SuppressWarnings("deprecation")
public class MusicListActivity extends LauncherBaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private RecyclerView songList;
    SongAdapter songAdapter;
    private LetterSideBar letterSideBar;
    LinearLayoutManager layoutManager;
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * onLoadFinished reads columns by index into this array (0 is the id, 9 is IS_MUSIC).
     * Reordering the array changes which field each value lands in.
     */
    private final String[] columns = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.IS_MUSIC
    };
    /**
     * songsByLetter holds each letter's songs in cursor order. letterPositions holds the index in
     * HomeActivity.songs where each letter's run begins.
     */
    private HashMap<String, List<Song>> songsByLetter = new HashMap<>();
    private HashMap<String, Integer> letterPositions = new HashMap<>();
    private List<String> letters = new ArrayList<>();

    private void initViews() {
        // Loader id 0 is the only loader this activity starts, and its cursor arrives in
        // onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        songList = findViewById(R.id.songList);
        songAdapter = new SongAdapter();
        songList.setAdapter(songAdapter);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        songList.setLayoutManager(layoutManager);
        songList.addItemDecoration(new DividerLinerItemDecorationTopAndBottom());
        letterSideBar = findViewById(R.id.sideBar);
        letterSideBar.setOnLetterTouchListener(new LetterTouchListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        initStatusBar(R.drawable.base_icn_back, true);
        // Below API 23, permissions are granted at install, so the list opens at once. On API 23
        // and up, the request goes out only when neither storage permission is granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            initViews();
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // All audio rows are queried with no selection and sorted by title in descending order.
        // The IS_MUSIC filter is applied later, while reading.
        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, this.columns[1] + " DESC");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first result granted opens the list. A denied request, or a
        // cancelled one with empty results, closes the page.
        if (requestCode != 1 || grantResults.length <= 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            closePage();
        } else {
            initViews();
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            Logger.info("load data size = " + data.getCount());
            // A null or empty cursor returns before anything is cleared, so the previous list
            // stays in place.
            if (data.getCount() <= 0)
                return;
            data.moveToFirst();
            // Both maps are cleared so a reload rebuilds the groups instead of adding to them.
            songsByLetter.clear();
            letterPositions.clear();
            int totalCount = 0;
            do {
                int is_music = data.getInt(data.getColumnIndex(this.columns[9]));
                // Rows with IS_MUSIC 0 are skipped, so a cursor holding only such rows ends in the
                // No Songs toast.
                if (is_music != 0) {
                    Song song = new Song();
                    song.id = data.getInt(data.getColumnIndex(this.columns[0]));
                    song.title = data.getString(data.getColumnIndex(this.columns[1]));
                    song.album = data.getString(data.getColumnIndex(this.columns[2]));
                    song.album_id = data.getInt(data.getColumnIndex(this.columns[3]));
                    song.artist = data.getString(data.getColumnIndex(this.columns[4]));
                    song.url = data.getString(data.getColumnIndex(this.columns[5]));
                    song.display_name = data.getString(data.getColumnIndex(this.columns[6]));
                    song.duration = data.getInt(data.getColumnIndex(this.columns[7]));
                    song.size = data.getLong(data.getColumnIndex(this.columns[8]));
                    // Within a letter, songs keep cursor order, so titles there run in descending
                    // order.
                    String letter = LetterIndexer.getLetter(song.title);
                    if (songsByLetter.containsKey(letter)) {
                        List<Song> songs = songsByLetter.get(letter);
                        if (songs != null) {
                            songs.add(song);
                        }
                    } else {
                        List<Song> newSongs = new ArrayList<>();
                        newSongs.add(song);
                        songsByLetter.put(letter, newSongs);
                    }
                }
            } while (data.moveToNext());
            // HashMap key order is undefined, so the letters are sorted to fix the section order.
            letters.clear();
            for (String letter : songsByLetter.keySet()) {
                letters.add(letter);
            }
            Collections.sort(letters);
            HomeActivity.songs.clear();
            // Each letter's start is the running total of the groups before it. For example, with
            // 3 songs under A and 2 under B, A maps to 0, B maps to 3, and the list holds 5 songs.
            for (String letter : letters) {
                List<Song> songs = songsByLetter.get(letter);
                if (songs != null) {
                    HomeActivity.songs.addAll(songs);
                    letterPositions.put(letter, totalCount);
                    totalCount += songs.size();
                }
            }
            if (HomeActivity.songs.size() == 0) {
                Toast.makeText(this, "No Songs", Toast.LENGTH_LONG).show();
            }
            songAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    class SongAdapter extends
            RecyclerView.Adapter<SongAdapter.SongViewHolder> {

        private SongAdapter() {
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared HomeActivity.songs, which onLoadFinished fills.
            return HomeActivity.songs.size();
        }

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            return new SongViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            Song song = HomeActivity.songs.get(position);
            holder.titleText.setText(song.title);
            holder.albumText.setText(song.album);
            holder.durationText.setText(TimeFormatter.format(song.duration));
            // Each row's listener captures its position at bind time, and that position indexes
            // HomeActivity.songs.
            holder.itemView.setOnClickListener(new SongClickListener(this, position));
        }

        class SongViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView albumText;
            TextView durationText;

            public SongViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                albumText = itemView.findViewById(R.id.albumText);
                durationText = itemView
                        .findViewById(R.id.durationText);
            }
        }

        /**
         * Returns the list index of the letter's first song, or -1 when no song falls under that
         * letter.
         */
        public int getPositionForLetter(String letter) {
            if (letterPositions != null) {
                if (letterPositions.containsKey(letter)) {
                    return letterPositions.get(letter);
                }
            }
            return -1;
        }

    }
}
