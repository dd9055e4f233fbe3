/*
 * Plays one audio stream, given as a fixed URI, with play, pause, skip-forward and skip-back
 * icons, an elapsed-time label, a duration label and a seek bar. onCreateView creates a single
 * MediaPlayer, and all the click handlers share it. playAudio starts the player, records the
 * duration and position, and posts UpdateSongTime, which re-reads the position and reposts itself
 * every 100 ms. The skip methods work out their target from the shared startTime and check it
 * against finalTime, both in milliseconds. onDestroyView cancels the refresh before it releases
 * the player.
 */
package com.syrefen.shootinghelper.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SoundFragment extends Fragment {
    Button buttonStart, buttonStop;
    String AudioURL = "https://www.android-examples.com/wp-content/uploads/2016/04/Thunder-rumble.mp3";
    private SeekBar seekbar;
    private MediaPlayer mediaplayer;
    private TextView songTitleText;
    private TextView currentTimeText;
    private TextView durationText;
    private ImageView coverImageView;
    private MediaPlayer mediaPlayer;
    private Button spareButtonOne, spareButtonTwo, spareButtonThree, spareButtonFour;
    /**
     * Current position in milliseconds. playAudio, the skip methods and the refresh runnable all
     * write it, and the skips start from this value instead of asking the player.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, set only by playAudio. While it is still 0, forwordAudio
     * refuses every jump, because 0 + 5000 is greater than 0.
     */
    private double finalTime = 0;
    /**
     * Posts UpdateSongTime. onDestroyView removes callbacks from this same instance, so the
     * runnable must always be posted through it.
     */
    private Handler myHandler = new Handler();
    /**
     * Skip step in milliseconds, in each direction. The toast texts say "5 seconds" literally, so
     * they do not change if these values change.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    ImageView imageViewPlay, imageViewPause, imageViewForword, imageViewBackWord;
    /**
     * Once this instance has played, it skips setting the seek bar maximum again.
     */
    public int oneTimeOnly = 0;
    ArrayList<File> mySongs;
    int position;
    String sname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        coverImageView = rootView.findViewById(R.id.imageView);
        currentTimeText = rootView.findViewById(R.id.textView2);
        durationText = rootView.findViewById(R.id.textView3);
        songTitleText = rootView.findViewById(R.id.textView4);
        imageViewPlay = rootView.findViewById(R.id.play);
        imageViewPause = rootView.findViewById(R.id.pause);
        imageViewForword = rootView.findViewById(R.id.forword);
        imageViewBackWord = rootView.findViewById(R.id.backword);
        songTitleText.setText("Song.mp3");
        // On success, MediaPlayer.create has already prepared the player, so start() can be called
        // without prepare(). On failure it returns null, and play only says so.
        mediaPlayer = MediaPlayer.create(getActivity().getApplicationContext(), Uri.parse(AudioURL));

        seekbar = rootView.findViewById(R.id.seekBar);
        // No seek listener is attached, so the bar only shows progress and never moves playback.
        seekbar.setClickable(false);
        // The play and pause icons sit in the same place and are swapped by visibility, so only
        // one of them shows at a time.
        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });

        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseAudio();
            }
        });

        imageViewForword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forwordAudio();
            }
        });

        imageViewBackWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backAudio();
            }
        });
        return rootView;
    }


    public void playAudio() {
        if (mediaPlayer == null) {
            Toast.makeText(getActivity().getApplicationContext(), "Cannot play sound", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Playing sound",
                Toast.LENGTH_SHORT).show();
        mediaPlayer.start();
        // getDuration and getCurrentPosition report milliseconds, which the labels below split
        // into minutes and seconds.
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();
        if (oneTimeOnly == 0) {
            seekbar.setMax((int) finalTime);
            oneTimeOnly = 1;
        }
        // Example: a finalTime of 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown as
        // "2:5 ". The seconds are not zero-padded.
        durationText.setText(String.format("%d:%d ",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))

        ));

        currentTimeText.setText(String.format("%d:%d ",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                        toMinutes((long) startTime)))
        );

        seekbar.setProgress((int) startTime);
        // Starts the refresh loop 100 ms from now. From then on, UpdateSongTime keeps the label
        // and the bar current.
        myHandler.postDelayed(UpdateSongTime, 100);
        imageViewPlay.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.VISIBLE);
    }

    public void pauseAudio() {
        Toast.makeText(getActivity().getApplicationContext(), "Pausing sound",
                Toast.LENGTH_SHORT).show();
        // The refresh loop keeps running while playback is paused, so the label and the bar stay
        // at the paused position.
        mediaPlayer.pause();
        imageViewPlay.setVisibility(View.VISIBLE);
        imageViewPause.setVisibility(View.GONE);
    }

    public void forwordAudio() {
        int currentTime = (int) startTime;
        // Example with finalTime 10000: from 3000, the target 8000 is allowed and the player seeks
        // to it; from 6000, the target 11000 is refused. startTime changes at once, so a second
        // quick tap builds on the new value.
        if ((currentTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mediaPlayer.seekTo((int) startTime);
            Toast.makeText(getActivity().getApplicationContext(), "You have Jumped forward 5 seconds", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
        }
    }

    public void backAudio() {
        int currentTime = (int) startTime;
        // The test is strict. From 7000 the player goes to 2000, but from exactly 5000 or less the
        // jump is refused rather than clamped to 0.
        if ((currentTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mediaPlayer.seekTo((int) startTime);
            Toast.makeText(getActivity().getApplicationContext(), "You have Jumped backward 5 seconds", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
        }
    }

    // Refreshes the elapsed time and seek bar every 100 ms until the view is destroyed
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            // Reading the player here overwrites any value the skip methods set, which keeps
            // startTime in step with actual playback.
            startTime = mediaPlayer.getCurrentPosition();

            currentTimeText.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.
                                    toMinutes((long) startTime)))
            );

            seekbar.setProgress((int) startTime);
            // Because the runnable reposts itself, the loop never ends on its own; only
            // removeCallbacks in onDestroyView stops it.
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first keeps a pending run from calling into the player after it has been
        // released.
        myHandler.removeCallbacks(UpdateSongTime);
        if (mediaPlayer != null) {
            // The null check covers the case where MediaPlayer.create returned null.
            mediaPlayer.release();
        }
    }

}
