/*
 * Streams one audio track from a path passed in the "url" extra and gives play, pause and 5-second
 * skip controls with a seek bar and minute:second labels, under a banner ad that onCreate loads.
 * onCreate only wires views and reads extras. Playback begins when play is tapped: that makes a
 * fresh MediaPlayer, prepares it asynchronously and, once it is ready, starts looping playback and
 * the 100 ms UpdateSongTime ticker. The ticker and the skip methods share startTime and finalTime,
 * both in milliseconds. pauseAudio, forwordAudio and backAudio act on the player that playAudios
 * created, and onDestroy stops the ticker before releasing that player.
 */
package com.syrefen.shootinghelper.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SoundActivity extends Base_Activity {

    private Button buttonFirst;
    private Button buttonSecond;
    private Button buttonThird;
    private Button buttonFourth;
    ImageView imageViewBackWord;
    ImageView imageViewForword;
    ImageView imageViewPause;
    ImageView imageViewPlay;
    private TextView elapsedText, durationText, nameText;


    public static int oneTimeOnly;
    /**
     * Playback position in milliseconds, refreshed by the ticker and moved directly by the skip
     * methods, so a quick second tap builds on the first.
     */
    private double startTime = 0;
    /**
     * Track length in milliseconds, set once the player is prepared; until then it is 0, so
     * forwordAudio refuses every jump (0 + 5000 <= 0 is false).
     */
    private double finalTime = 0;

    private Handler myHandler = new Handler();;
    /**
     * Both skip sizes are in milliseconds; 5000 matches the "5 seconds" wording in the toasts, so
     * change them together.
     */
    private int forwardTime = 5000;
    private int backwardTime = 5000;
    private SeekBar seekbar;
    RelativeLayout mainLayot;
    private ImageView iv;
    int position;
    String sname, AudioURL, url;
    private AdManagerAdView mAdManagerAdView;
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mediaPlayer;
    ArrayList<File> mySongs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        AdRequest adRequest = new AdRequest.Builder().build();

        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        mAdManagerAdView.loadAd(adRequest);
        mAdManagerAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Load failures are only printed to standard output; nothing else reacts to them.
                System.out.println("jordan" + adError.toString());
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

        });


        iv = findViewById(R.id.imageView);
        elapsedText = findViewById(R.id.textView2);
        durationText = findViewById(R.id.textView3);
        nameText = findViewById(R.id.textView4);

        imageViewPlay = findViewById(R.id.play);
        imageViewPause = findViewById(R.id.pause);
        imageViewForword = findViewById(R.id.forword);
        imageViewBackWord = findViewById(R.id.backword);


        seekbar = findViewById(R.id.seekBar);
        // The bar only displays progress: its position is set from code by the prepared listener
        // and the ticker, and nothing here listens for user changes to it.
        seekbar.setClickable(false);
        /*-----------------Media Player---------------------*/



        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playAudios();
            }
        });

        imageViewPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pauseAudio();
            }
        });
        imageViewForword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forwordAudio();
            }
        });
        imageViewBackWord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backAudio();
            }
        });



        mainLayot = findViewById(R.id.rr);
        Intent i = getIntent();
        String name = i.getStringExtra("name");
         // Kept in a field because playAudios rebuilds the full stream URL from it on every tap;
         // the "name" extra only labels the screen.
         url = i.getStringExtra("url");


         nameText.setText(name);
         i.getIntExtra("Position", 0);

        // Built here only for logging; nothing streams until the play button calls playAudios.
        String streamUrl = "https://shooting-app.example/" + url;

        Log.d("audio url", streamUrl);

    }
    /**
     * prepareAsync() returns at once; the listener below runs on this thread once the stream is
     * ready. On a failure the buttons stay as they were and no toast shows. A player from an
     * earlier tap is released first.
     */
    private void playAudios() {
        String streamUrl = "https://shooting-app.example/" + url;
        Log.d("audio url", streamUrl);

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(streamUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mediaPlayer.start();
            // With looping on, the track restarts from 0 at its end instead of completing, so the
            // ticker keeps reading a live position.
            mediaPlayer.setLooping(true);
            finalTime = mediaPlayer.getDuration();
            startTime = mediaPlayer.getCurrentPosition();

            // Max is the duration in milliseconds, so progress values are positions in
            // milliseconds too.
            seekbar.setMax((int) finalTime);

            // Minutes, then the seconds left over after whole minutes, not zero-padded: for
            // finalTime 125000 ms, toMinutes gives 2 and toSeconds gives 125 - 120 = 5, shown as
            // "2:5 ".
            durationText.setText(String.format("%d:%d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

            elapsedText.setText(String.format("%d:%d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));

            seekbar.setProgress((int) startTime);
            // Starts the 100 ms ticker that keeps elapsedText and the seek bar in step with playback.
            myHandler.postDelayed(UpdateSongTime,100);

            imageViewPlay.setVisibility(View.GONE);
            imageViewPause.setVisibility(View.VISIBLE);

            // Inside the lambda this is still the activity, since lambdas do not rebind this, so
            // it is a valid Context for the toast.
            Toast.makeText(this, "Audio started playing..", Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * Re-posts itself every 100 ms, so once started it keeps polling until the screen is
     * destroyed. It reads mediaPlayer, so it must only start after playAudios has assigned one.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            elapsedText.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime)))
            );
            //set the current time to seekbar
            seekbar.setProgress((int) startTime);
            myHandler.postDelayed(this, 100);
        }
    };

    public void pauseAudio() {
        Toast.makeText(getApplicationContext(), "Pausing sound", Toast.LENGTH_SHORT).show();
        // Tapping play afterwards calls playAudios, which releases this player and streams the
        // track again from the start rather than resuming here.
        mediaPlayer.pause();
        //when pause button is pressed make pause button hide
        //and play button is visible
        imageViewPlay.setVisibility(View.VISIBLE);
        imageViewPause.setVisibility(View.GONE);
    }

    public void forwordAudio() {
        // Refuses a jump that would pass the end: with startTime 118000 and finalTime 120000,
        // 123000 > 120000, so only the refusal toast shows.
        if (((int) startTime + forwardTime) <= finalTime) {
            startTime = startTime + forwardTime;
            mediaPlayer.seekTo((int) startTime);
            Toast.makeText(getApplicationContext(), "You have Jumped forward 5 seconds", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Cannot jump forward 5 seconds", Toast.LENGTH_SHORT).show();
        }
    }


    public void backAudio() {
        // Strictly greater than 0: at startTime 5000 the test is 0 > 0, which fails, so a jump
        // landing exactly on the start is refused; at 7000 it seeks to 2000.
        if (((int) startTime - backwardTime) > 0) {
            startTime = startTime - backwardTime;
            mediaPlayer.seekTo((int) startTime);
            Toast.makeText(getApplicationContext(), "You have Jumped backward 5 seconds", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Cannot jump backward 5 seconds", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // If play was never tapped, mediaPlayer is null; that exception, like any other from
            // isPlaying or stop, is caught and ignored, so back navigation still happens.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {

        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the ticker before release keeps it from reading the position of a released
        // player; both run on this thread, so no tick can fall in between.
        myHandler.removeCallbacks(UpdateSongTime);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
