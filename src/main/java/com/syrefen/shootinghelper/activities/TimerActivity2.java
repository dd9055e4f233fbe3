/*
 * Runs an interval workout timer screen: a preparation countdown, then alternating work and rest
 * phases for a set count, with an overall remaining-time countdown beside them. onCreate reads the
 * phase lengths from the launching intent into per-phase minute and second fields and keeps
 * starting copies of them. It then builds CountDownTimers that chain: prep's finish creates the
 * total timer and starts work, work's finish takes one set off and starts rest, and rest's finish
 * starts work again while sets remain, else closes the screen. Each tick moves the shared
 * minute/second fields through a decrement method, which then refreshes the matching label. The
 * isWorkOn, isRestOn and isPrepOn flags decide which timer pause, resume and stop act on. Sound
 * and vibration choices are stored as preferences through CommonMethods and read when each phase
 * starts.
 */
package com.syrefen.shootinghelper.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.utils.CommonMethods;

/**
 * Remaining time is kept in plain int minute and second fields that each tick moves by one second;
 * the millisUntilFinished values the timers pass are not read.
 */
public class TimerActivity2 extends Base_Activity {

    /**
     * Created in getSounds with the volume from applySoundChoice, started at phase changes and on
     * the last five seconds of a phase, and released in onDestroy.
     */
    private MediaPlayer mpToWork, mpToRest, mpToEnd,mpToPause, mpToResume, mpToFullyEnd,
            mpToTick;

    /**
     * Filled from CommonMethods.getVibrterON in startWorkTimer and compared against "vibrator" and
     * "ONVIBRATION" there.
     */
    private String vibrationChoice = "";
    /**
     * Fetched again from the system service each time a phase starts, just before it is cancelled
     * or made to buzz.
     */
    private Vibrator vibrator;


    private TextView trainingSetsQuantity, trainingWorkQuantity, trainingRestQuantity,trainingCoolQuantity,
            trainingMotivationalText,trainingPrepQuantity, trainingQuantity, tv_remaining_time_cooldown,
            trainingPausedText;

    /**
     * isWorkOn, isRestOn and isPrepOn mark the running phase. A has...BeenPaused flag tells the
     * next start of that phase to rebuild its timer at full length, because continueTimer has
     * replaced the timer field with a shorter one.
     */
    private boolean isWorkOn, isRestOn, hasWorkBeenPaused, hasRestBeenPaused, isPauseStateOn,
            hasCountBeenPaused, isRestTimerOff, isCountTimerOff, isCountOn,
            isCountStateOn,hasCoolBeenPaused, isCoolOn,
            isCoolTimerOff, isCoolStateOn, isPrepTimerOff, isPrepOn, hasPrepBeenPaused,isPrepStateOn;

    private RelativeLayout timerLayout;

    /**
     * The starting... fields hold each phase's full length, the plain fields the time left in the
     * running phase, and the paused... fields the time captured by updatePausedFields for
     * continueTimer.
     */
    private int restMins,  pausedRestSecs, pausedRestMins,startingRestSecs,startingWorkMins, hours,
            startingRestMins, restSecs;
    private int  countSecs,  countMins,min,sec;
    private int  workSecs, workMins,  pausedWorkSecs, pausedWorkMins, totalMins, totalSecs;
    private int startingWorkSecs,  startingCountSecs, startingCountMins,prepSecs,prepMins,
            startingPrepMins,minutes,coolMins,coolSecs,startingPrepSecs,pausedPrepMins,pausedPrepSecs,pausedCountMins,pausedCoolMins,pausedCountSecs;
    private int pausedCoolSecs,startingCoolMins,startingCoolSecs,sets;

    /**
     * Built in startCoolTimer only when hasCoolBeenPaused is set.
     */
    private CountDownTimer  coolCountDownTimer ;
    /**
     * totalCountDownTimer stays null until the prep countdown finishes, so code that may run
     * during prep checks it for null.
     */
    private CountDownTimer totalCountDownTimer, prepCountDownTimer,workCountDownTimer, restCountDownTimer;

    ImageView buttonpause, buttonContinue, iv_exit, imageViewSoundON, imageViewSoundOFF, imageViewVibrateON, imageViewVibrateOFF, imageViewPause, imageViewPLay;

    TextView tv_remaining_time,textViewRounds;
    private TextView totalRounds;
    /**
     * These are only passed as the View argument of endTimer and pauseTimer, which do not read it.
     */
    private Button continueBtn, endBtn, pauseBtn;
    private AdManagerAdView mAdManagerAdView;

    /**
     * The order matters: views and sounds come first because later steps set text and play sounds.
     * The extras are read before the starting copies are taken, and the timers are built before
     * startPrepTimer starts the chain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_class);


        /** Admob code integrate **/
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        mAdManagerAdView.loadAd(adRequest);
        mAdManagerAdView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("tester"+loadAdError.toString());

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

        // Binds every label and icon field and wires the click listeners that the rest of onCreate
        // relies on.
        getViews();
        // The players must exist before startPrepTimer plays mpToRest at the end of onCreate.
        getSounds();

        // Uses the same view id as trainingSetsQuantity, so both fields point at the rounds label.
        textViewRounds = findViewById(R.id.rounds);

        /** Getting Data from Main Activity */
        Intent intent = getIntent();
        // Sets sets, the work, rest, prep and count fields, adding one to each seconds value. With
        // no extras it leaves the screen but onCreate still runs on with zero values.
        getBundleExtrasFromMainActivity();
        // Must follow the extras and come before any tick, since every later phase start resets
        // the current fields from these copies.
        updateStartingWithCurrentFields();
        // isWorkOn starts true here, but startPrepTimer clears it straight after, so pausing first
        // acts on prep.
        assignDefaultBooleanValues();

        /** Set round action */
        totalRounds.setText("/ " + sets);




        // The seconds are bumped by one here as in getBundleExtrasFromMainActivity, so each set
        // counts the same extra second as its two phases.
        int extraRestMins = intent.getIntExtra("restMins", 0);
        int extraWorkMins = intent.getIntExtra("workMins", 0);
        int extraRestSecs = intent.getIntExtra("restSecs",0)+1;
        int extraWorkSecs = intent.getIntExtra("workSecs",0)+1;
        int extraSets      = intent.getIntExtra("sets",0);
        // Minutes of one work phase plus one rest phase.
        min = extraRestMins+extraWorkMins;
        // Example: restSecs 10, workSecs 20 and sets 3 give sec = 11 + 21 = 32, totalSecs = 96,
        // totalMins = (restMins + workMins) * 3.
        sec  = extraRestSecs+extraWorkSecs;
        totalMins = min * extraSets;
        totalSecs = extraSets *sec;

        // totalSecs 96 splits into 1 and 36, so the label reads "1.36"; totalMins is not part of this
        // label. The minutes are carried into totalMins, so the total counts down from totalMins : 36.
        int carriedMins = totalSecs / 60;
        int leftSecs = totalSecs % 60;
        totalMins += carriedMins;
        totalSecs = leftSecs;

        // Shown only until the first prep tick, which replaces it with "--:--".
        trainingQuantity.setText(carriedMins+"."+leftSecs);




        /** Work Count down Timer action */
        workCountDownTimer = new CountDownTimer(((workMins * 60) + workSecs) * 1000, 1000) {
            // The display moves by one second per tick from the fields, not from
            // millisUntilFinished.
            public void onTick(long millisUntilFinished) {
                decrementWork(trainingWorkQuantity);
            }
            // Sets drop before rest starts, so rest's finish sees how many work phases are still
            // owed.
            public void onFinish() {
                decrementSets(trainingSetsQuantity);
                startRestTimer();

            }
        };

        /** Resting Count down Timer action */
        restCountDownTimer = new CountDownTimer(((restMins * 60) + restSecs) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                decrementRest(trainingRestQuantity);
            }
            public void onFinish() {
                // With sets 3 the third work finish leaves sets at 0, so the rest after it closes
                // the screen instead of starting work again.
                if (sets > 0) {
                    startWorkTimer();
                } else {
                    /** When Timer is complete open this action */
                    endTimerAfterCompletion();
                }
            }
        };
        // This label takes the total's place once the total timer finishes.
        tv_remaining_time_cooldown.setVisibility(View.GONE);

        /** Set Total time count down value */

        prepCountDownTimer = new CountDownTimer((prepMins * 60  +  prepSecs) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                decrementPrep(trainingPrepQuantity);
                // The overall time is not shown during prep, since the total timer does not exist
                // yet.
                trainingQuantity.setText("--:--");
            }

            public void onFinish() {


                // The total timer exists only from this point, so it is null during prep. Its
                // length adds one more second: totalMins 3 and totalSecs 36 give (180 + 36 + 1) * 1000
                // ms.
                totalCountDownTimer = new CountDownTimer(((totalMins * 60)+ totalSecs+ 1) * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Runs through decrementCount, which also refreshes the total label.
                        decrementCount(trainingQuantity);

                    }

                    // Swaps the total label for the cooldown label once the overall time is used
                    // up.
                    public void onFinish() {
                        trainingQuantity.setText("--:--");
                        trainingQuantity.setVisibility(View.GONE);
                        tv_remaining_time_cooldown.setVisibility(View.VISIBLE);

                    }

                }.start();


                // Work starts right after the total so both count down together.
                startWorkTimer();

            }

        };





        /** update All the fields - Set value function call  - setting value which get from MainActivitiy */
        updateData();

        // Starts the chain: prep, then work and rest until sets run out.
        startPrepTimer();

    }

    /**
     * Marks prep as running, plays the rest sound as the prep cue, resets the phase fields and
     * shows only the prep label. It then buzzes for 500 ms if vibration is on and starts
     * prepCountDownTimer.
     */
    private void startPrepTimer() {
        if(isPrepTimerOff) {
            startPrepTimer();
            return;
        }
        isPrepOn = true;
        isWorkOn = false;
        isRestOn = false;


        mpToRest.start();
        // Brings every phase back to its starting length so prep starts full.
        updateCurrentWithStartingFields();

        // A paused prep has had prepCountDownTimer replaced by continueTimer's shorter one, so a
        // full one is built here. Its ticks step trainingRestQuantity's field path and its finish
        // starts work without creating the total timer.
        if(hasPrepBeenPaused) {
            prepSecs = startingPrepSecs;
            prepMins = startingPrepMins;
            prepCountDownTimer = new CountDownTimer((prepMins * 60 + prepSecs) * 1000,
                    1000) {
                public void onTick(long millisUntilFinished) {
                    decrementPrep(trainingRestQuantity);

                }
                public void onFinish() {
                    startWorkTimer();



                }
            };
            hasPrepBeenPaused = false;
        }

        trainingWorkQuantity.setVisibility(View.GONE);
        trainingRestQuantity.setVisibility(View.GONE);
        trainingCoolQuantity.setVisibility(View.GONE);
        trainingPrepQuantity.setVisibility(View.VISIBLE);
        trainingMotivationalText.setText("COUNT DOWN");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrate-off icon stores "vibrator" and the vibrate-on icon "ONVIBRATION". Off
        // cancels any buzz; on gives a 500 ms one, using VibrationEffect from API 26.
        if(CommonMethods.getVibrter(this).equals("vibrator")){
            vibrator.cancel();
        }
        else if (CommonMethods.getVibrterON(this).equals("ONVIBRATION")){
            /** This is Vibration using */

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //deprecated in API 26
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }

        }
        // Either the timer built in onCreate or the rebuilt one above.
        prepCountDownTimer.start();

    }

    /** Starting Work Timer or Start Start timer */
    private void startWorkTimer() {
        // Rest's finish is what normally ends the run, so with rest switched off and no sets left
        // the run ends here.
        if(isRestTimerOff && sets == 0) {
            endTimerAfterCompletion();
            return;
        }
        /** In When work timer is on */
        isWorkOn = true;

        /** When Resting timer is off */
        isRestOn = false;
        isPrepOn =false;



        mpToWork.start();

        // Resets every phase to its starting length so each work phase runs in full.
        updateCurrentWithStartingFields();

        // After a paused work phase, workCountDownTimer is continueTimer's shorter timer, so a
        // full-length one replaces it here.
        if(hasWorkBeenPaused) {
            workSecs = startingWorkSecs;
            workMins = startingWorkMins;
            workCountDownTimer = new CountDownTimer((workMins * 60 + workSecs) * 1000, 1000) {

                public void onTick(long millisUntilFinished) {

                    decrementWork(trainingWorkQuantity);

                }

                public void onFinish() {
                    decrementSets(trainingSetsQuantity);
                    startRestTimer();
                }
            };
            hasWorkBeenPaused = false;
        }

        trainingRestQuantity.setVisibility(View.GONE);
        trainingWorkQuantity.setVisibility(View.VISIBLE);
        trainingPrepQuantity.setVisibility(View.GONE);
        trainingCoolQuantity.setVisibility(View.GONE);
        trainingMotivationalText.setText("WORK");
        // Unlike the other phase starts, this one reads only getVibrterON for both checks below.
        vibrationChoice = CommonMethods.getVibrterON(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrationChoice.equals("vibrator")){
            vibrator.cancel();
        }
        else {
            if(vibrationChoice.equals("ONVIBRATION")){

                /** This is Vibration using */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //deprecated in API 26
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500);
                }}
        }
        workCountDownTimer.start();
    }
    /** Starting Rest Timer  or Rest Timer */

    private void startRestTimer() {
        // With rest switched off the flow goes straight back to work, where the sets check ends
        // the run.
        if(isRestTimerOff) {
            startWorkTimer();
            return;
        }
        isRestOn = true;
        isWorkOn = false;
        isPrepOn =false;

        mpToRest.start();
        updateCurrentWithStartingFields();
        /** When Rest Timer is Pause */

        if(hasRestBeenPaused) {
            restSecs = startingRestSecs;
            restMins  = startingRestMins;
            restCountDownTimer = new CountDownTimer((restMins * 60  +  restSecs) * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                     decrementRest(trainingRestQuantity);
                }

                // Same sets check as the rest timer built in onCreate.
                public void onFinish() {
                    if (sets> 0) {
                        startWorkTimer();
                    } else {
                        endTimerAfterCompletion();
                    }
                }
            };
            hasRestBeenPaused = false;
        }

        trainingWorkQuantity.setVisibility(View.GONE);
        trainingRestQuantity.setVisibility(View.VISIBLE);
        trainingCoolQuantity.setVisibility(View.GONE);
        trainingMotivationalText.setText("REST");
        trainingPrepQuantity.setVisibility(View.GONE);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(CommonMethods.getVibrter(this).equals("vibrator")){
            vibrator.cancel();
        }
        else {
            if (CommonMethods.getVibrterON(this).equals("ONVIBRATION")){
                /** This is Vibration using */

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //deprecated in API 26
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500);
                }

            }
        }
        restCountDownTimer.start();
    }


    /** Starting Cool Down Timer */

    private void startCoolTimer() {
        if(isCoolTimerOff) {
            startCoolTimer();
            return;
        }
        isCoolOn = true;
        isWorkOn = false;
        isRestOn = false;

        mpToRest.start();
        updateCurrentWithStartingFields();
        // coolCountDownTimer is assigned only here, so this branch must run before the start
        // below.
        if(hasCoolBeenPaused) {
            coolSecs = startingCoolSecs;
            coolMins = startingCoolMins;
            coolCountDownTimer = new CountDownTimer((coolMins * 60  +  coolSecs) * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    decrementCool(trainingCoolQuantity);
                }

                public void onFinish() {

                   endTimer(endBtn);
                }
            };
            hasCoolBeenPaused = false;
        }

        trainingWorkQuantity.setVisibility(View.GONE);
        trainingCoolQuantity.setVisibility(View.VISIBLE);
        trainingRestQuantity.setVisibility(View.GONE);
        trainingMotivationalText.setText("COOL DOWN");
        trainingPrepQuantity.setVisibility(View.GONE);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if(CommonMethods.getVibrter(this).equals("vibrator")){
            vibrator.cancel();
        }
        else {
            if (CommonMethods.getVibrterON(this).equals("ONVIBRATION")){
                /** This is Vibration using */

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //deprecated in API 26
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500);
                }

            }
        }
        coolCountDownTimer.start();
    }

    /** decrement  Cool Timer  */
    private void decrementCool(View view) {
        if (coolSecs >= 0) {
            if (coolSecs <= 4 && coolMins == 0) {
                mpToTick.start();
            }
            coolSecs--;
            if (coolSecs == -1) {
                coolSecs = 59;
                coolMins--;
                if (coolMins == -1) {
                    coolSecs = 0;
                    coolMins = 0;
                }
            }
        }
    }

    /** Decrement all the Values */

    /** decrement work Timer  */
    private void decrementWork(View view) {
        // Plays the tick sound on each of the last five seconds (0:04 to 0:00). It takes one
        // second off and borrows a minute when seconds go below zero, so 1:00 becomes 0:59. At
        // 0:00 the borrow would give minus one minute, so it holds at 0:00. The tick then still
        // sounds on each further tick.
        if (workSecs >= 0) {
            if (workSecs <= 4 && workMins == 0) {
                mpToTick.start();
            }
            workSecs--;
            if (workSecs == -1) {
                workSecs = 59;
                workMins--;
                if (workMins == -1) {
                    workSecs = 0;
                    workMins = 0;
                }
            }
        }
        // Refreshes the work label from the new values.
        updateWork();
    }

    /** decrement rest Timer  */
    private void decrementRest(View view) {
        // Same step as decrementWork, on restMins and restSecs.
        if (restSecs >= 0) {
            if (restSecs <= 4 && restMins == 0) {
                mpToTick.start();
            }
            restSecs--;
            if (restSecs == -1) {
                restSecs = 59;
                restMins--;
                if (restMins == -1) {
                    restSecs = 0;
                    restMins = 0;
                }
            }
        }
        updateRest();
    }


    /** *** Decrement Count Timer   ****/

    private void decrementCount(View view) {
        // Same step on the overall time. It is called by the total timer and, after a resume, by
        // the resumed phase timer while the total timer is cancelled.
        if (totalSecs>= 0) {
            if (totalSecs <= 4 && totalMins == 0) {
                mpToTick.start();
            }
            totalSecs--;
            if (totalSecs == -1) {
                totalSecs = 59;
                totalMins--;
                if (totalMins== -1) {
                    totalSecs = 0;
                    totalMins = 0;
                }
            }
        }
        updateCount();
    }

    /**
     * Same step on prepMins and prepSecs, then refreshes the prep label.
     */
    private void decrementPrep(View view) {
        if (prepSecs >= 0) {
            if (prepSecs <= 4 && prepMins == 0) {
                mpToTick.start();
            }
            prepSecs--;
            if (prepSecs == -1) {
                prepSecs = 59;
                prepMins--;
                if (prepMins == -1) {
                    prepSecs = 0;
                    prepMins = 0;
                }
            }
        }
        updatePrep();
    }

    /** End Entire Timer */
    private void endTimer(View view) {
        stopCurrentTimer();
        mpToEnd.start();
        super.onBackPressed();

    }

    /** Stop  Current Timer */
    private void stopCurrentTimer() {
        if(isWorkOn) {
            /** if Work Timer is on then work count down timer cancel  */
            workCountDownTimer.cancel();
            totalCountDownTimer.cancel();
            prepCountDownTimer.cancel();
            Toast.makeText(this, "TIMER STOP !", Toast.LENGTH_SHORT).show();
        }

        else {
            restCountDownTimer.cancel();
            /** The total timer only exists once the count down has finished */
            if (totalCountDownTimer != null) {
                totalCountDownTimer.cancel();
            }
            prepCountDownTimer.cancel();
            Toast.makeText(this, "Timer Stop !", Toast.LENGTH_SHORT).show();

        }

    }


    /** Assign Initial Values */

    private void assignDefaultBooleanValues() {
        isWorkOn = true;
        hasRestBeenPaused = false;
        hasWorkBeenPaused = false;
        hasCountBeenPaused = false;
        isRestTimerOff = false;
        isPauseStateOn = false;
        isCountTimerOff = false;
    }

    /** Getting Bundle Data */
    private void getBundleExtrasFromMainActivity() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            /** Get Sets Value */

            sets = extras.getInt("sets");
            // One second is added so that the tick CountDownTimer sends as it starts shows the
            // entered value, for example 20 entered shows 0 : 20 first.
            workSecs   = extras.getInt("workSecs") + 1;
            workMins = extras.getInt("workMins");
            restSecs = extras.getInt("restSecs") + 1;
            restMins = extras.getInt("restMins");
            prepMins = extras.getInt("prepMins");
            prepSecs = extras.getInt("prepSecs")+ 1;
            // These count fields go into the starting copies, but the overall display is driven by
            // totalMins and totalSecs.
            countMins = extras.getInt("countMins");
            countSecs = extras.getInt("countSecs") + 1;

        }
        else {
            // With no extras the screen closes through the base back handling, skipping the pause
            // and confirm logic.
            super.onBackPressed();
        }

    }

    /** Sound actions */
    private void getSounds() {
        mpToWork = MediaPlayer.create(getApplicationContext(), R.raw.work);
        mpToRest = MediaPlayer.create(getApplicationContext(), R.raw.rest);
        mpToPause = MediaPlayer.create(getApplicationContext(), R.raw.pause);
        mpToResume = MediaPlayer.create(getApplicationContext(), R.raw.resume);
        mpToEnd = MediaPlayer.create(getApplicationContext(), R.raw.end);
        mpToFullyEnd = MediaPlayer.create(getApplicationContext(), R.raw.fullyend);
        mpToTick = MediaPlayer.create(getApplicationContext(), R.raw.tick);
        applySoundChoice();
    }

    private void applySoundChoice() {
        applySoundChoice(this, mpToWork, mpToRest, mpToEnd, mpToPause, mpToResume, mpToFullyEnd, mpToTick);
    }

    /** With the sound turned off on the sound icons every sound of a timer screen plays muted. */
    static void applySoundChoice(Context context, MediaPlayer... players) {
        // Stored value "sound", saved by the sound-off icon, gives volume 0; anything else gives
        // 1, on both channels.
        float volume = CommonMethods.getSound(context).equals("sound") ? 0 : 1;
        for (MediaPlayer mp : players) mp.setVolume(volume, volume);
    }

    /** Timer Complete with Action */
    private void endTimerAfterCompletion() {
        mpToFullyEnd.start();
        mpToTick.stop();
        Toast.makeText(getApplicationContext(), "Timer done!", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }

    /** Assigning Data to local Variables */
    public void updateStartingWithCurrentFields() {
        startingWorkSecs = workSecs;
        startingWorkMins = workMins;
        startingRestSecs = restSecs;
        startingRestMins = restMins;
        startingPrepSecs = prepSecs;
        startingPrepMins  = prepMins;
        startingCountSecs = countSecs;
        startingCountMins  = countMins;

    }
    /** Getting Id */

    private void getViews() {
        timerLayout = findViewById(R.id.timerActivity);
        trainingSetsQuantity = findViewById(R.id.rounds);
        trainingWorkQuantity = findViewById(R.id.trainingWorkQuantity);
        trainingPrepQuantity = findViewById(R.id.trainingPrepQuantity);
        trainingRestQuantity = findViewById(R.id.trainingRestQuantity);
        trainingMotivationalText = findViewById(R.id.trainingMotivationalText);
        trainingCoolQuantity = findViewById(R.id.trainingCoolQuantity);
        trainingQuantity = findViewById(R.id.tv_remaining_time);
        tv_remaining_time_cooldown = findViewById(R.id.tv_remaining_time_cooldown);

        buttonpause = findViewById(R.id.iv_pause);
        buttonContinue = findViewById(R.id.iv_play);
        totalRounds = findViewById(R.id.totalRounds);
        imageViewSoundOFF = findViewById(R.id.iv_sound_off);
        imageViewSoundON = findViewById(R.id.iv_sound_on);
        imageViewVibrateOFF = findViewById(R.id.iv_vibrate_off);
        imageViewVibrateON = findViewById(R.id.iv_vibrate_on);
        iv_exit = findViewById(R.id.iv_exit);


        // Asks before ending; the timers keep running while the dialog is shown.
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDiaog();
            }
        });

        imageViewSoundOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sound icon sets its own key and clears the other, so only one of "sound"
                // and "soundON" holds a value.
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "sound","sound");
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "soundON","");
                applySoundChoice();
            }
        });

        imageViewSoundON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "soundON","soundON");
                CommonMethods.saveLoginPreferences(TimerActivity2.this,"sound","");
                applySoundChoice();

            }
        });

        /** For Vibration */
        imageViewVibrateON.setBackgroundColor(Color.LTGRAY);
        imageViewVibrateOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "vibrator","vibrator");
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "ONVIBRATION","");

                 /** Change Color of the Image */
                imageViewVibrateOFF.setBackgroundColor(Color.LTGRAY);
                imageViewVibrateON.setBackgroundColor(Color.WHITE);

                /** Toast To show Vibration Off*/
                Toast.makeText(TimerActivity2.this, "Vibration OFF", Toast.LENGTH_LONG).show();


            }
        });

        imageViewVibrateON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** Toast To show Vibration ON */
                Toast.makeText(TimerActivity2.this, "Vibration ON", Toast.LENGTH_LONG).show();

                 /** Change Color of the Image */

                imageViewVibrateOFF.setBackgroundColor(Color.WHITE);
                imageViewVibrateON.setBackgroundColor(Color.LTGRAY);

                CommonMethods.saveLoginPreferences(TimerActivity2.this, "ONVIBRATION","ONVIBRATION");
                CommonMethods.saveLoginPreferences(TimerActivity2.this, "vibrator","");
            }
        });


        // Pause and play icons swap visibility, so only the action that fits the current state can
        // be tapped.
        buttonpause.setVisibility(View.VISIBLE);
        buttonpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTimer(v);
                buttonContinue.setVisibility(View.VISIBLE);
                buttonpause.setVisibility(View.GONE);
            }
        });


        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueTimer(v);
                buttonContinue.setVisibility(View.GONE);
                buttonpause.setVisibility(View.VISIBLE);
            }
        });
    }

    /** decrement Sets */
    private void decrementSets(View view) {
        sets--;
        updateSets();

    }

    /** Update or  set Data  */
    private void updateData() {
        updateSets();
        updateWork();
       updateRest();
        updateCount();
        updatePrep();

    }

    /** update All text views */
    private void updateSets() {
        // Pads to two digits: 5 shows "05" and 12 shows "12".
        if(sets> 9) {
            trainingSetsQuantity.setText(sets+ "");
        } else {
            trainingSetsQuantity.setText("0" + sets);
        }
    }
    /**
     * Pads minutes and seconds separately, so 5 min 7 s shows "05 : 07" and 12 min 30 s shows "12
     * : 30".
     */
    private void updateWork() {
        if(workMins>9 && workSecs>9) {
            trainingWorkQuantity.setText(workMins + " : " + workSecs);
        }
        else if(workMins>9) {
            trainingWorkQuantity.setText(workMins + " : 0" + workSecs);
        }
        else if(workSecs>9) {
            trainingWorkQuantity.setText("0" + workMins + " : " + workSecs);
        }
        else {
            trainingWorkQuantity.setText("0" +workMins + " : 0" + workSecs);
        }
    }
    private void updateRest() {
        if(restMins>9 && restSecs>9) {
            trainingRestQuantity.setText(restMins + " : " + restSecs);
        }
        else if(restMins>9) {
            trainingRestQuantity.setText(restMins + " : 0" + restSecs);
        }
        else if(restSecs>9) {
            trainingRestQuantity.setText( "0"+ restMins + " : "  + restSecs);
        }
        else {
            trainingRestQuantity.setText("0" +  restMins + " : 0" + restSecs);
        }
    }

    /**
     * Same format as updateWork; updateCool2 below writes the same text to the cooldown label that
     * replaces the total.
     */
    private void updateCool() {
        if(coolMins>9 && coolSecs>9) {
            trainingCoolQuantity.setText(coolMins + " : " + coolSecs);
        }
        else if(coolMins>9) {
            trainingCoolQuantity.setText(coolMins + " : 0" + coolSecs);
        }
        else if(coolSecs>9) {
            trainingCoolQuantity.setText("0"+coolMins + " : " + coolSecs);
        }
        else {
            trainingCoolQuantity.setText("0"+coolMins + " : 0" + coolSecs);
        }
    }

    private void updateCool2() {
        if(coolMins>9 && coolSecs>9) {
            tv_remaining_time_cooldown.setText(coolMins + " : " + coolSecs);
        }
        else if(coolMins>9) {
            tv_remaining_time_cooldown.setText(coolMins + " : 0" + coolSecs);
        }
        else if(coolSecs>9) {
            tv_remaining_time_cooldown.setText("0"+coolMins + " : " + coolSecs);
        }
        else {
            tv_remaining_time_cooldown.setText("0"+coolMins + " : 0" + coolSecs);
        }
    }

    /**
     * Formats the overall time as updateWork does, for example 3 min 6 s as "03 : 06".
     */
    private void updateCount() {
        if(totalMins>9 && totalSecs>9) {
            trainingQuantity.setText(totalMins + " : " + totalSecs);
        }
        else if(totalMins>9) {
            trainingQuantity.setText(totalMins + " : 0" + totalSecs);
        }
        else if(totalSecs>9) {
            trainingQuantity.setText("0"+totalMins + " : " + totalSecs);
        }
        else {
            trainingQuantity.setText("0"+totalMins + " : 0" + totalSecs);
        }
    }

    private void updatePrep() {
        if(prepMins>9 && prepSecs>9) {
            trainingPrepQuantity.setText(prepMins + " : " + prepSecs);
        }
        else if(prepMins>9) {
            trainingPrepQuantity.setText(prepMins + " : 0" + prepSecs);
        }
        else if(prepSecs>9) {
            trainingPrepQuantity.setText("0"+prepMins + " : " + prepSecs);
        }
        else {
            trainingPrepQuantity.setText("0"+ prepMins + " : 0" + prepSecs);
        }
    }


    /** Update all data with Assigning Values  in update method */
    private void updateCurrentWithStartingFields() {
        workSecs = startingWorkSecs;
        workMins = startingWorkMins;
        restSecs = startingRestSecs;
        restMins = startingRestMins;
        prepMins = startingPrepMins;
        prepSecs = startingPrepSecs;
        countSecs = startingCountSecs;
        countMins = startingCountMins;

    }

    /**
     * Cancels the running phase's timer and marks it for a full-length rebuild next time that
     * phase starts. During work or rest it also cancels the total. During prep only prep is
     * cancelled, since the total does not yet exist.
     */
    public void pauseTimer(View v) {

        isPauseStateOn = true;

        mpToPause.start();

        if(isWorkOn) {
            /** Timer pause When work timer is On */
            workCountDownTimer.cancel();
            hasWorkBeenPaused = true;
            totalCountDownTimer.cancel();
            hasCountBeenPaused = true;
        }
        else if (isRestOn){
            restCountDownTimer.cancel();
            totalCountDownTimer.cancel();
            hasRestBeenPaused  = true;
            hasCountBeenPaused = true;
        }
        else {
            prepCountDownTimer.cancel();
            hasPrepBeenPaused = true;

        }

        // Must come after the cancel so the snapshot matches the time left when the timer stopped.
        updatePausedFields();

    }

    /**
     * Snapshots every phase and the total, not only the running one; continueTimer reads just the
     * part for the running phase.
     */
    private void updatePausedFields() {
        /** Assigning Paused data; the current seconds are bumped by one as well */
        pausedWorkSecs = ++workSecs;
        pausedWorkMins = workMins;
        pausedRestSecs = ++restSecs;
        pausedRestMins = restMins;
        pausedCountMins = totalMins;
        pausedCountSecs = ++totalSecs;
        pausedPrepMins = prepMins;
        pausedPrepSecs = ++prepSecs;
    }

    /**
     * Builds a new timer for the running phase from the paused fields. During work or rest that
     * timer also steps the overall time, since the total timer stays cancelled until the phase
     * ends and is then run on through runOn.
     */
    public void continueTimer(View v) {
        mpToResume.start();

        isPauseStateOn = false;
        if(isWorkOn) {
            /** Start Pause work timer */
            workCountDownTimer = new CountDownTimer(((pausedWorkMins * 60) + pausedWorkSecs) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    decrementWork(trainingWorkQuantity);

                    // The total is stepped here because its own timer is cancelled until this
                    // phase ends.
                    decrementCount(trainingQuantity);
                    updateCount();
                    updateWork();

                }

                public void onFinish() {

                    decrementSets(trainingSetsQuantity);
                    updateSets();
                    // Rest starts first, then the total resumes from its fields; totalMins 2 and
                    // totalSecs 5 give a 126 s timer whose first tick shows 02 : 05.
                    startRestTimer();
                    // Runs on the total timer that was cancelled on pause, for the time left, once
                    // the resumed work phase is over.
                    totalCountDownTimer = runOn(totalCountDownTimer, (totalMins * 60) + totalSecs + 1);
                    updateCount();


                }
            };
            workCountDownTimer.start();
        }

        else if(isRestOn) {

            // Resumed rest: the same pattern as resumed work, with the rest fields.
            restCountDownTimer = new CountDownTimer(((pausedRestMins * 60) + pausedRestSecs) * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    decrementRest(trainingRestQuantity);
                    decrementCount(trainingQuantity);
                    updateCount();
                    updateRest();


                }

                public void onFinish() {

                    if (sets> 0) {
                        startWorkTimer();
                        // The total resumes only when another work phase follows; otherwise the
                        // screen closes.
                        totalCountDownTimer = runOn(totalCountDownTimer, (totalMins * 60) + totalSecs + 1);
                        updateCount();

                    } else {
                        endTimerAfterCompletion();

                    }
                }
            };
            restCountDownTimer.start();
        }
        else {
            // Resumed prep; the total timer is created only when this finishes.
            prepCountDownTimer = new CountDownTimer(((pausedPrepMins * 60) + pausedPrepSecs) *1000,1000){
                public void onTick(long millisUntilFinished){
                    decrementPrep(trainingPrepQuantity);
                    updatePrep();
                }

                public void onFinish() {
                    startWorkTimer();

                    // This total's length is (totalMins * 60 + totalSecs) * 1000 ms, without the
                    // extra second of the one in onCreate: 3 min 36 s give 216000 ms.
                    totalCountDownTimer = new CountDownTimer(((totalMins * 60)+ totalSecs) * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            decrementCount(trainingQuantity);

                        }

                        public void onFinish() {
                            trainingQuantity.setText("--:--");
                            trainingQuantity.setVisibility(View.GONE);
                            tv_remaining_time_cooldown.setVisibility(View.VISIBLE);

                        }
                    }.start();
                }
            };
            prepCountDownTimer.start();
        }


        // Ensures the phase name label is shown after resuming.
        trainingMotivationalText.setVisibility(View.VISIBLE);

    }

    /**
     * Runs a timer that a pause cancelled on for the given seconds: the new one ticks and finishes
     * as the cancelled one did. The total is given the second its first tick takes off, as in
     * onCreate.
     */
    static CountDownTimer runOn(final CountDownTimer timer, int secs) {
        // The wrapper forwards each callback to the cancelled timer, so its label and finish
        // behaviour carry on with a new length. The started timer is returned so the caller keeps
        // a handle to cancel it; secs * 1000 is int arithmetic.
        return new CountDownTimer(secs * 1000, 1000) {
            public void onTick(long millisUntilFinished) { timer.onTick(millisUntilFinished); }
            public void onFinish() { timer.onFinish(); }
        }.start();
    }

    /**
     * Releases a closing timer screen's sounds; one still playing, such as the end sound, once it
     * ends.
     */
    static void release(MediaPlayer... players) {
        // A player still playing gets release as its completion listener, so its sound finishes
        // first; others are released at once.
        for (MediaPlayer mp : players) if (mp.isPlaying()) mp.setOnCompletionListener(MediaPlayer::release); else mp.release();
    }

    /**
     * A first back press pauses through pauseTimer, which sets isPauseStateOn. A back press while
     * paused asks whether to end. The pause and play icons are left as they are on this path.
     */
    @Override
    public void onBackPressed() {
        if (isPauseStateOn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure, You wanted to make exit ?");
            builder.setPositiveButton(
                    "yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Ends through endTimer, which cancels the timers and plays the end
                            // sound before leaving.
                            endTimer(endBtn);
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Closes only the dialog; the timer stays paused.
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else {

            pauseTimer(pauseBtn);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The screen's sounds are released and its timers stopped with it, so none plays or ticks on;
     * the total timer exists only once prep is over.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before the timers are cancelled; the end sound started by endTimer just before
        // closing is allowed to finish.
        release(mpToWork, mpToRest, mpToEnd, mpToPause, mpToResume, mpToFullyEnd, mpToTick);
        for (CountDownTimer timer : new CountDownTimer[]{totalCountDownTimer, prepCountDownTimer, workCountDownTimer, restCountDownTimer}) if (timer != null) timer.cancel();
    }

    /**
     * Same confirm dialog as onBackPressed's paused branch, but shown without pausing, so the
     * phases keep counting while it is open.
     */
    public void exitDiaog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, You wanted to make exit ?");
        builder.setPositiveButton(
                "yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        endTimer(endBtn);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }
}
