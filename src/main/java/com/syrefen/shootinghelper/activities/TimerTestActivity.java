/*
 * Runs an interval workout timer screen: work and rest periods alternate for a number of sets,
 * then a cool-down runs, while a separate countdown shows the total time left. Durations come from
 * intent extras into per-phase minute and second fields, and each phase's CountDownTimer ticks
 * once a second into a decrement method that borrows seconds from minutes and rewrites a
 * zero-padded label. Phases chain through onFinish callbacks: work lowers the set count and starts
 * rest, and rest starts work again while sets remain, otherwise cool-down, whose end plays a
 * closing sound and calls the base class's back handling. Pausing cancels the running timers and
 * saves the remaining time; continuing builds fresh timers from it, and a phase started after a
 * pause rebuilds its timer from the saved starting length. Sound and vibration choices are stored
 * as preferences through CommonMethods and read when phases start.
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

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.utils.CommonMethods;

public class TimerTestActivity extends Base_Activity {
    /**
     * Each phase keeps three pairs: the current value that ticks down and is displayed, the
     * starting value copied once in onCreate and restored at every phase start, and the paused
     * value taken at pause time and used to size the resumed timer.
     */
    private int workSecs, workMins, startingWorkSecs, startingWorkMins, pausedWorkSecs, pausedWorkMins;
    private int restSecs, restMins, startingRestSecs, startingRestMins, pausedRestSecs, pausedRestMins;
    private int prepSecs, prepMins, startingPrepSecs, startingPrepMins, pausedPrepSecs, pausedPrepMins;
    private int countSecs, countMins, startingCountSecs, startingCountMins, pausedCountSecs, pausedCountMins;
    private int coolSecs, coolMins, startingCoolSecs, startingCoolMins, pausedCoolSecs, pausedCoolMins;

    /**
     * min and sec hold one round's work plus rest; totalMins and totalSecs are the live total
     * countdown that decrementCount lowers and updateCount shows.
     */
    private int minutes,sec;
    private int hours, min;
    private int totalMins, totalSecs;
    /**
     * Bound to R.id.rounds, the same view getViews stores as trainingSetsQuantity.
     */
    TextView textViewRounds;
    TextView tv_remaining_time;


    private TextView trainingSetsQuantity, trainingWorkQuantity, trainingRestQuantity, trainingCoolQuantity, trainingMotivationalText, trainingPausedText, trainingPrepQuantity;
    private TextView trainingQuantity, totalRounds, tv_remaining_time_cooldown;
    private Button continueBtn, endBtn, pauseBtn;
    ImageView buttonpause, buttonContinue, imageViewSoundON, imageViewSoundOFF, imageViewVibrateON, imageViewVibrateOFF, imageViewPLay, imageViewPause, iv_exit;
    private int sets;
    /**
     * isWorkOn tells pause and stop whether work or rest owns the running timer; each
     * has...BeenPaused flag makes the next start of that phase build a new full-length timer;
     * isPauseStateOn switches the back button from pausing to asking before exit.
     */
    private boolean isWorkOn, isPauseStateOn, hasRestBeenPaused, hasWorkBeenPaused, isRestTimerOff, hasCountBeenPaused;
    private boolean hasCoolBeenPaused, hasPrepBeenPaused;
    private boolean isPrepStateOn, isCoolStateOn, isCountStateOn;
    private boolean isPrepOn, isCoolOn, isCountOn, isRestOn, isPrepTimerOff, isCoolTimerOff, isCountTimerOff;

    private RelativeLayout timerLayout;
    private Vibrator vibrator;
    /**
     * Work, rest, cool and total timers can be replaced with new instances after a pause, so a
     * field may hold a different object from the one built in onCreate.
     */
    private CountDownTimer workCountDownTimer, restCountDownTimer, prepCountDownTimer, coolCountDownTimer, totalCountDownTimer;
    /**
     * One player per cue; mpToTick is started again on each of the final countdown seconds.
     */
    private MediaPlayer mpToWork, mpToRest, mpToResume, mpToPause, mpToEnd, mpToFullyEnd, mpToTick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The layout must be set before getViews looks up views by id.
        setContentView(R.layout.activity_timer_class);
        getViews();
        getSounds();
        textViewRounds = findViewById(R.id.rounds);



        Intent intent = getIntent();
        // Loads sets and every phase duration into the fields, each seconds value one higher than
        // sent; this must run before the starting values are snapshotted below.
        getBundleExtrasFromMainActivity();



        // The work and rest extras are read again as locals only to build the total; a missing
        // extra counts as 0.
        int workSec = intent.getIntExtra("workSecs", 0);
        int workMin = intent.getIntExtra("workMins", 0);
        int restSec = intent.getIntExtra("restSecs", 0);
        int restMin = intent.getIntExtra("restMins", 0);
        int setCount = intent.getIntExtra("sets", 0);


        workSec += 1;
        restSec += 1;

        // Total for all sets: minutes and seconds are summed per round and multiplied by the set
        // count separately. With 30 s work, 10 s rest and 3 sets, sec = 31 + 11 = 42 and totalSecs =
        // 126. The label shows 126 / 60 and 126 % 60, i.e. "2.6", until updateData rewrites it,
        // and the 2 minutes are carried into totalMins.
        min = workMin + restMin;
        sec = workSec + restSec;
        totalMins=min*setCount;
        totalSecs=setCount*sec;
        int carriedMins=totalSecs/60;
        int leftSecs=totalSecs%60;
        totalMins+=carriedMins;
        totalSecs=leftSecs;
        trainingQuantity.setText(carriedMins+"."+leftSecs);
        // Snapshots the just-loaded durations, extra second included, as the lengths each phase
        // restores whenever it starts.
        updateStartingWithCurrentFields();
        // Clears the pause flags so the first phase starts use the timers built just below instead
        // of rebuilding them.
        assignDefaultBooleanValues();

        // With 3 sets this reads "/ 3" beside the remaining count that updateSets writes.
        totalRounds.setText("/ " + sets);
/* This countdowntimer will be checking based on miliseconds.
* so we need to convert main values to milliseconds then it will trigger relevant timer.*/
        workCountDownTimer = new CountDownTimer(workMins * 60 * 1000 + workSecs * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                decrementWork(trainingWorkQuantity);


            }

            @Override
            public void onFinish() {

                // A round counts as done when its work ends, so the rest that follows already sees
                // the lowered count; with 3 sets the third work brings sets to 0 and that rest
                // then leads to cool down.
                decrementSets(trainingSetsQuantity);
                startRestTimer();

            }
        };
        restCountDownTimer = new CountDownTimer(restMins * 60 * 1000 + restSecs * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                decrementRest(trainingRestQuantity);

            }

            @Override
            public void onFinish() {
                // A rest follows every work period, the last included; only the rest's end decides
                // between another round and the cool down.
                if(sets>0){
                    startWorkTimer();

                }
                else{
                    startCoolTimer();
                }

            }
        };



        // Cool length comes from the coolMins and coolSecs extras, again carrying the extra
        // second.
        coolCountDownTimer = new CountDownTimer(coolMins * 60 * 1000 + coolSecs * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                decrementCool(trainingCoolQuantity);
            }

            @Override
            public void onFinish() {
                // This timer, unlike the one rebuilt after a pause, ends through
                // endTimerAfterCompletion.
                endTimerAfterCompletion();

            }
        };

        // Hidden until the total countdown finishes; then it replaces the total label and shows
        // the cool time that decrementCool keeps writing to it.
        tv_remaining_time_cooldown.setVisibility(View.GONE);
/* setting total time and starting it*/

        totalCountDownTimer = new CountDownTimer((totalMins*60+totalSecs+1)*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                decrementCount(trainingQuantity);
            }

            @Override
            public void onFinish() {
                // From here on the remaining time shows only in the cool-down label made visible
                // below.
                trainingQuantity.setText("--:--");

                trainingQuantity.setVisibility(View.GONE);
                tv_remaining_time_cooldown.setVisibility(View.VISIBLE);


            }
        };
        // The total starts first, updateData then writes every label from the counters, and
        // startWorkTimer begins the first round.
        totalCountDownTimer.start();
        updateData();
        startWorkTimer();


    }




    /**
     * Set by each startWorkTimer from the stored vibration preference; rest and cool read the
     * preference directly.
     */
    private String vibrationChoice = "";

    /**
     * Starts one work period. Every phase's current value is reset to its starting length here, so
     * the work label restarts at full length on each round.
     */
    private void startWorkTimer() {   // first.. as work timer

        // With rest switched off and no sets left, the screen ends here instead of starting
        // another work period.
        if (isRestTimerOff && sets == 0) {

            endTimerAfterCompletion();
            return;
        }
        isWorkOn = true;
        mpToWork.start();
        updateCurrentWithStartingFields();
        // After a pause workCountDownTimer holds the shorter resumed timer built by continueTimer,
        // so a new one of full starting length replaces it; otherwise the existing timer is
        // reused, since start() always runs a CountDownTimer from its full length.
        if (hasWorkBeenPaused) {
            workSecs = startingWorkSecs;
            workMins = startingWorkMins;
            workCountDownTimer = new CountDownTimer(workMins * 60 * 1000 + workSecs * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    decrementWork(trainingWorkQuantity);
                }

                @Override
                public void onFinish() {

                    decrementSets(trainingSetsQuantity);

                    startRestTimer();
                }
            };

            hasWorkBeenPaused = false;
        }

        // Show training parameters on screen
        trainingRestQuantity.setVisibility(View.GONE);
        trainingWorkQuantity.setVisibility(View.VISIBLE);
        trainingCoolQuantity.setVisibility(View.GONE);
        trainingMotivationalText.setText("WORK");
        // The preference is read at each work start, so a change made with the vibration icons
        // takes effect from the next phase.
        vibrationChoice = CommonMethods.getVibrterON(TimerTestActivity.this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // A "vibrator" value cancels any running vibration; "ONVIBRATION" gives one 500 ms pulse,
        // through VibrationEffect from API 26 and the older vibrate(long) below it.
        if (vibrationChoice.equals("vibrator")) {
            vibrator.cancel();

        } else if (vibrationChoice.equals("ONVIBRATION")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }

        workCountDownTimer.start();
    }

    private void startRestTimer() {  //Rest timer

        // With rest off the next work period starts at once.
        if (isRestTimerOff) {
            startWorkTimer();
            return;
        }

        // isWorkOn goes false so pause and stop act on the rest timer.
        isWorkOn = false;
        mpToRest.start();
        updateCurrentWithStartingFields();

        // Rebuilt after a pause for the same reason as the work timer, keeping the same choice
        // between another round and cool down.
        if (hasRestBeenPaused) {
            restSecs = startingRestSecs;
            restMins = startingRestMins;
            restCountDownTimer = new CountDownTimer(restMins * 60 * 1000 + restSecs * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    decrementRest(trainingRestQuantity);
                }

                @Override
                public void onFinish() {
                    if(sets>0){
                        startWorkTimer();

                    }
                    else{
                        startCoolTimer();
                    }
                }
            };
            hasRestBeenPaused = false;
        }

        trainingWorkQuantity.setVisibility(View.GONE);
        trainingRestQuantity.setVisibility(View.VISIBLE);
        trainingCoolQuantity.setVisibility(View.GONE);
        trainingMotivationalText.setText("REST");

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Same vibration rule as for work: a 500 ms pulse when ONVIBRATION is stored, a cancel
        // when the off key is set.
        if (CommonMethods.getVibrter(TimerTestActivity.this).equals("vibrator")) {
            vibrator.cancel();
        } else if (CommonMethods.getVibrterON(TimerTestActivity.this).equals("ONVIBRATION")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        restCountDownTimer.start();
    }
    private void startCoolTimer() {  //Cool down timer

        if (isCoolTimerOff) {
            startCoolTimer();
            return;
        }

        // isCoolOn makes pauseTimer and continueTimer treat the cool timer as the running one;
        // isWorkOn is already false from the rest that came before.
        isCoolOn = true;
        // The cool down opens with the same sound as rest.
        mpToRest.start();
        updateCurrentWithStartingFields();

        // The rebuilt timer ends through endTimer, which plays the end sound, rather than
        // endTimerAfterCompletion.
        if (hasCoolBeenPaused) {
            coolSecs = startingCoolSecs;
            coolMins = startingCoolMins;
            coolCountDownTimer = new CountDownTimer(coolMins * 60 * 1000 + coolSecs * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    decrementCool(trainingCoolQuantity);
                }

                @Override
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

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (CommonMethods.getVibrter(TimerTestActivity.this).equals("vibrator")) {
            vibrator.cancel();
        } else if (CommonMethods.getVibrterON(TimerTestActivity.this).equals("ONVIBRATION")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        coolCountDownTimer.start();
    }

    /**
     * Lowers the cool time by one second and writes it to both cool labels. Seconds borrow from
     * minutes: 1:00 becomes 0:59, and 0:00 stays 0:00 because the borrow below zero is clamped.
     */
    private void decrementCool(View view) { //Decrementing Cool down timer by 1

        if (coolSecs >= 0) {
            // Plays the tick when the value before the decrement is 0:04 down to 0:00, five ticks
            // in all.
            if (coolSecs <= 4 && coolMins == 0) {
                mpToTick.start();
            }
            coolSecs--;
            if (coolSecs == -1) {
                coolSecs = 59;
                coolMins--;
                if (coolMins == -1) {
                    coolSecs = 0; //If it reaches zero then go back to zero
                    coolMins = 0;
                }
            }
        }


        updateCool();
        updateCool2();

    }

    /**
     * Same one-second step as decrementCool for the work time, e.g. 2:00 becomes 1:59; only the
     * work label is rewritten.
     */
    private void decrementWork(View view) { //Decrementing work timer by 1

        if (workSecs >= 0) {
            if (workSecs <= 4 && workMins == 0) {

                mpToTick.start();

            }
            workSecs--;
            if (workSecs == -1) {
                workSecs = 59;
                workMins--;
                if (workMins == -1) {
                    workSecs = 0; // Not let the minutes fall below 0
                    workMins = 0;
                }
            }
        }
        updateWork(); // Updates the work TextViews with the proper values
    }

    /**
     * Same one-second step and final-five-second tick for the rest time.
     */
    private void decrementRest(View view) { //Decrementing Rest timer by 1

        if (restSecs >= 0) {
            if (restSecs <= 4 && restMins == 0) {
                mpToTick.start();
            }
            restSecs--;
            if (restSecs == -1) {
                restSecs = 59;
                restMins--;
                if (restMins == -1) {
                    restSecs = 0; //If it reaches zero then go back to zero
                    restMins = 0;
                }
            }
        }
        updateRest();
    }

    private void decrementCount(View view) { //Decrementing total timer by 1

        // totalSecs starts below 60 (6 of the 126 in the example above, with 2 in totalMins); it
        // wraps into totalMins once it passes zero.
        if (totalSecs >= 0) {
            // This tick sounds on the last five seconds of the whole workout, so it can coincide
            // with a phase's own tick.
            if (totalSecs <= 4 && totalMins == 0) {
                mpToTick.start();
            }
            totalSecs--;
            if (totalSecs == -1) {
                totalSecs = 59;
                totalMins--;
                if (totalMins == -1) {
                    totalSecs = 0; //If it reaches zero then go back to zero
                    totalMins = 0;
                }
            }
        }
        updateCount();
    }


    /**
     * Stops timers, plays the end sound and calls the base class's onBackPressed directly; going
     * through this class's override would pause again or show the dialog.
     */
    private void endTimer(View view) {
        stopCurrentTimer();
        mpToEnd.start();
        super.onBackPressed();


    }

    /**
     * isWorkOn picks work or rest; the cool and total timers are cancelled in both branches, and
     * cancelling a timer that is not running has no effect.
     */
    private void stopCurrentTimer() {
        if (isWorkOn) {
            workCountDownTimer.cancel();
            coolCountDownTimer.cancel();
            totalCountDownTimer.cancel();
        } else {
            restCountDownTimer.cancel();
            coolCountDownTimer.cancel();
            totalCountDownTimer.cancel();
        }
    }

    private void assignDefaultBooleanValues() {   // Assigning work boolean value as true becuz it always starts from the beginning with work!
        isWorkOn=true;
        hasRestBeenPaused = false;
        hasWorkBeenPaused = false;
        isRestTimerOff = false;
        isPauseStateOn = false;
        hasCountBeenPaused = false;
    }

    /**
     * Reads every duration into the current fields. Each seconds value gets one extra second so
     * the first decrement shows the value sent: 30 becomes 31, and the first tick shows 00 : 30.
     */
    private void getBundleExtrasFromMainActivity() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sets = extras.getInt("sets");
            workSecs = extras.getInt("workSecs");
            workSecs += 1;

            workMins = extras.getInt("workMins");

            restSecs = extras.getInt("restSecs");
            restSecs += 1;
            restMins = extras.getInt("restMins");

                prepMins = extras.getInt("prepMins");
                prepSecs = extras.getInt("prepSecs");
                prepSecs += 1;


                coolMins = extras.getInt("coolMins");
                coolSecs = extras.getInt("coolSecs");
                coolSecs += 1;

                countMins = extras.getInt("countMins");
                countSecs = extras.getInt("countSecs");
                countSecs += 1;



        } else {
            // Without extras the base class's back handling runs; the fields keep their default of
            // 0.
            super.onBackPressed();
        }

    }

    private void getSounds() {  //User can hear countdown if it less than 4 seconds! also user can sounds throughout the time depend of their option!
        // Each player comes from a raw resource via MediaPlayer.create; applySoundChoice must
        // follow so the stored sound preference reaches all seven.
        mpToWork = MediaPlayer.create(getApplicationContext(), R.raw.work);
        mpToRest = MediaPlayer.create(getApplicationContext(), R.raw.rest);
        mpToPause = MediaPlayer.create(getApplicationContext(), R.raw.pause);
        mpToResume = MediaPlayer.create(getApplicationContext(), R.raw.resume);
        mpToEnd = MediaPlayer.create(getApplicationContext(), R.raw.end);
        mpToFullyEnd = MediaPlayer.create(getApplicationContext(), R.raw.fullyend);
        mpToTick = MediaPlayer.create(getApplicationContext(), R.raw.tick);
        applySoundChoice();
    }

    /**
     * Delegates to TimerActivity2.applySoundChoice with this activity and all seven players; the
     * sound icons call it again after saving a new choice.
     */
    private void applySoundChoice() {
        TimerActivity2.applySoundChoice(this, mpToWork, mpToRest, mpToResume, mpToPause, mpToEnd, mpToFullyEnd, mpToTick);
    }

    private void endTimerAfterCompletion() { //This Method is executed only if timer reaches zero and not user dependency.

        // Plays the closing sound, stops the tick player, shows a short toast and calls the base
        // back handling, skipping this class's confirm-or-pause override.
        mpToFullyEnd.start();
        mpToTick.stop();
        Toast.makeText(getApplicationContext(), "Timer done!", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }

    /**
     * Called once in onCreate after the extras are loaded; later phase starts copy these values
     * back, so they stay the full phase lengths for the whole session.
     */
    public void updateStartingWithCurrentFields() {

        startingWorkSecs = workSecs;
        startingWorkMins = workMins;

        startingRestSecs = restSecs;
        startingRestMins = restMins;

        startingPrepSecs = prepSecs;
        startingPrepMins = prepMins;

        startingCoolSecs = coolSecs;
        startingCoolMins = coolMins;


        startingCountSecs = countSecs;
        startingCountMins = countMins;

    }

    /**
     * Looks up views, so it must run after setContentView, and wires the sound, vibration, pause,
     * continue and exit controls.
     */
    private void getViews() {

        timerLayout = findViewById(R.id.timerActivity);
        trainingSetsQuantity = findViewById(R.id.rounds);
        trainingWorkQuantity = findViewById(R.id.trainingWorkQuantity);
        trainingPrepQuantity = findViewById(R.id.trainingPrepQuantity);
        trainingRestQuantity = findViewById(R.id.trainingRestQuantity);
        trainingMotivationalText = findViewById(R.id.trainingMotivationalText);
        trainingCoolQuantity = findViewById(R.id.trainingCoolQuantity);
        trainingQuantity = findViewById(R.id.tv_remaining_time);
        tv_remaining_time_cooldown=findViewById(R.id.tv_remaining_time_cooldown);
        buttonpause=findViewById(R.id.iv_pause);
        buttonContinue=findViewById(R.id.iv_play);
        totalRounds = findViewById(R.id.totalRounds);


        imageViewSoundOFF = findViewById(R.id.iv_sound_off);
        imageViewSoundON = findViewById(R.id.iv_sound_on);
        imageViewVibrateOFF = findViewById(R.id.iv_vibrate_off);
        imageViewVibrateON = findViewById(R.id.iv_vibrate_on);
        iv_exit = findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDiaog();

            }
        });



        // Sound off stores "sound" under its own key and clears "soundON"; sound on does the
        // reverse, so one key marks the choice, and applySoundChoice applies it to the players at
        // once.
        imageViewSoundOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "sound", "sound");
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "soundON", "");
                applySoundChoice();

            }
        });
        imageViewSoundON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "soundON", "soundON");
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "sound", "");
                applySoundChoice();

            }
        });
        // The grey background marks the selected vibration icon; the ON icon starts selected and
        // the two handlers swap the grey between the icons.
        imageViewVibrateON.setBackgroundColor(Color.LTGRAY);

        imageViewVibrateOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as sound: "vibrator" is set and "ONVIBRATION" cleared, and the next
                // phase start reads these keys.
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "vibrator", "vibrator");
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "ONVIBRATION", "");
                imageViewVibrateOFF.setBackgroundColor(Color.LTGRAY);
                imageViewVibrateON.setBackgroundColor(Color.WHITE);
                Toast.makeText(TimerTestActivity.this, "Vibration OFF", Toast.LENGTH_LONG).show();
            }
        });
        imageViewVibrateON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TimerTestActivity.this, "Vibration ON", Toast.LENGTH_LONG).show();
                imageViewVibrateOFF.setBackgroundColor(Color.WHITE);
                imageViewVibrateON.setBackgroundColor(Color.LTGRAY);
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "ONVIBRATION", "ONVIBRATION");
                CommonMethods.saveLoginPreferences(TimerTestActivity.this, "vibrator", "");
            }
        });
        // The pause and continue icons swap visibility on each click, so only one shows at a time.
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


    /**
     * Called when a work period ends, so sets is the number of work periods still to run, which
     * the rest's onFinish checks.
     */
    private void decrementSets(View view) {
        sets--;
        updateSets();
    }

    /**
     * Writes every label from the current fields; onCreate calls it once before the first tick.
     */
    private void updateData() {

        updateSets();
        updateWork();
        updateRest();
        updateCool();
        updateCount();


    }

    /**
     * Pads to two digits: 3 shows as "03", 12 as "12".
     */
    private void updateSets() { // updates the rounds.
        if (sets > 9) {
            trainingSetsQuantity.setText("" + sets);
        } else {
            trainingSetsQuantity.setText("0" + sets);
        }
    }

    /**
     * Pads minutes and seconds separately: 5 min 7 s shows as "05 : 07", 12 min 30 s as "12 : 30".
     */
    private void updateWork() {  // updates WORK TIME
        if (workMins > 9 && workSecs > 9) {
            trainingWorkQuantity.setText("" + workMins + " : " + workSecs);
        } else if (workMins > 9) {
            trainingWorkQuantity.setText("" + workMins + " : 0" + workSecs);
        } else if (workSecs > 9) {
            trainingWorkQuantity.setText("0" + workMins + " : " + workSecs);
        } else {
            trainingWorkQuantity.setText("0" + workMins + " : 0" + workSecs);
        }
    }

    /**
     * Same padding as updateWork, for the rest label.
     */
    private void updateRest() {  // updates REST TIME
        if (restMins > 9 && restSecs > 9) {
            trainingRestQuantity.setText("" + restMins + " : " + restSecs);
        } else if (restMins > 9) {
            trainingRestQuantity.setText("" + restMins + " : 0" + restSecs);
        } else if (restSecs > 9) {
            trainingRestQuantity.setText("0" + restMins + " : " + restSecs);
        } else {
            trainingRestQuantity.setText("0" + restMins + " : 0" + restSecs);
        }
    }



    /**
     * Writes the cool label shown in the phase area during cool down.
     */
    private void updateCool() {

        if (coolMins > 9 && coolSecs > 9) {
            trainingCoolQuantity.setText("" + coolMins + " : " + coolSecs);
        } else if (coolMins > 9) {
            trainingCoolQuantity.setText("" + coolMins + " : 0" + coolSecs);
        } else if (coolSecs > 9) {
            trainingCoolQuantity.setText("0" + coolMins + " : " + coolSecs);
        } else {
            trainingCoolQuantity.setText("0" + coolMins + " : 0" + coolSecs);
        }
    }
    /**
     * Same text as updateCool, written into the label that takes over once the total countdown has
     * finished.
     */
    private void updateCool2() {

        if (coolMins > 9 && coolSecs > 9) {
            tv_remaining_time_cooldown.setText("" + coolMins + " : " + coolSecs);
        } else if (coolMins > 9) {
            tv_remaining_time_cooldown.setText("" + coolMins + " : 0" + coolSecs);
        } else if (coolSecs > 9) {
            tv_remaining_time_cooldown.setText("0" + coolMins + " : " + coolSecs);
        } else {
            tv_remaining_time_cooldown.setText("0" + coolMins + " : 0" + coolSecs);
        }
    }

    /**
     * Same padding; replaces the "minutes.seconds" text that onCreate first puts in this label.
     */
    private void updateCount() {  // updates count time

        if (totalMins > 9 && totalSecs > 9) {  //if min and second value reach 10
            trainingQuantity.setText(totalMins + " : " + totalSecs);
        } else if (totalMins > 9) {  //if min value reach to 10
            trainingQuantity.setText(totalMins + " : 0" + totalSecs);
        } else if (totalSecs > 9) {   //if second value reach to 10
            trainingQuantity.setText("0" + totalMins + " : " + totalSecs);
        } else {  //both values below 10
            trainingQuantity.setText("0" + totalMins + " : 0" + totalSecs);
        }
    }

    /**
     * Called at every phase start, so each work, rest or cool period begins from its full starting
     * length; totalMins and totalSecs are not touched, so the total countdown carries on across
     * phases.
     */
    private void updateCurrentWithStartingFields() {

        workSecs = startingWorkSecs;
        workMins = startingWorkMins;

        restSecs = startingRestSecs;
        restMins = startingRestMins;

        prepMins = startingPrepMins;
        prepSecs = startingPrepSecs;

        coolMins = startingCoolMins;
        coolSecs = startingCoolSecs;

        countSecs = startingCountSecs;
        countMins = startingCountMins;

    }

    /**
     * Cancels the running phase timer, in work and rest the total timer too, and marks them
     * paused, so the next phase start rebuilds its timer at full length. isPauseStateOn makes the
     * next back press ask before exiting.
     */
    public void pauseTimer(View view) {
        isPauseStateOn = true;   // showing the pausing option.
        mpToPause.start();
        // Work and rest also cancel the total timer, while during cool down the total keeps
        // running; isCoolOn is checked before rest because isWorkOn is already false then.
        if (isWorkOn) {
            workCountDownTimer.cancel();
            hasWorkBeenPaused = true;
            totalCountDownTimer.cancel();
            hasCountBeenPaused = true;
        } else if (isCoolOn) {
            coolCountDownTimer.cancel();
            hasCoolBeenPaused = true;
        } else {
            restCountDownTimer.cancel();
            totalCountDownTimer.cancel();
            hasRestBeenPaused = true;
            hasCountBeenPaused = true;
        }

        // Runs after the cancels, so the paused values capture the last displayed time.
        updatePausedFields();
    }

    /**
     * Adds one second before saving each value, for the same reason as the extras: paused at 00 :
     * 12 gives pausedWorkSecs 13, a 13000 ms timer, and 00 : 12 again after its first tick. Every
     * phase's seconds and totalSecs are raised, whichever phase is running.
     */
    private void updatePausedFields() {

        workSecs += 1;
        pausedWorkSecs = workSecs;
        pausedWorkMins = workMins;
        restSecs += 1;
        pausedRestSecs = restSecs;
        pausedRestMins = restMins;

        pausedCoolMins = coolMins;
        coolSecs += 1;
        pausedCoolSecs = coolSecs;

        pausedCountMins = totalMins;
        totalSecs += 1;
        pausedCountSecs = totalSecs;


    }

    /**
     * While resumed, the phase timer also ticks the total counter, because totalCountDownTimer
     * stays cancelled until this phase finishes. onFinish then runs the total on for the time that
     * totalMins and totalSecs have left.
     */
    public void continueTimer(View view) {
        mpToResume.start();

        isPauseStateOn = false;


        // Only the phase that was running gets a new timer, stored back in its field so a later
        // pause cancels it.
        if (isWorkOn) {

            workCountDownTimer = new CountDownTimer(pausedWorkMins * 60 * 1000 + pausedWorkSecs * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    decrementWork(trainingWorkQuantity);
                    decrementCount(trainingQuantity);
                    updateCount();

                    updateWork();

                }

                @Override
                public void onFinish() {
                    // startRestTimer runs before the total is handed on, but it leaves totalMins
                    // and totalSecs alone, so the order does not change the total.
                    decrementSets(trainingSetsQuantity);
                    updateSets();
                    startRestTimer();
                    // With 1 min 20 s left, 1 * 60 + 20 + 1 = 81 seconds go to runOn; the +1
                    // matches the extra second used elsewhere.
                    totalCountDownTimer = TimerActivity2.runOn(totalCountDownTimer, totalMins * 60 + totalSecs + 1);
                    updateCount();
                }
            }.start();
        } else if (isCoolOn) {
            // During cool down only the cool timer was cancelled, so only it resumes, for
            // pausedCoolMins * 60 + pausedCoolSecs seconds.
            coolCountDownTimer = TimerActivity2.runOn(coolCountDownTimer, pausedCoolMins * 60 + pausedCoolSecs);
        } else {// when the rest timer pausing
            restCountDownTimer = new CountDownTimer(pausedRestMins * 60 * 1000 + pausedRestSecs * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    decrementRest(trainingRestQuantity);
                    decrementCount(trainingQuantity);
                    updateCount();
                    updateRest();

                }

                @Override
                public void onFinish() {


                    // Same choice as a rest end without a pause: another work period while sets
                    // remain, else cool down; in both cases the total timer is handed the
                    // remaining seconds.
                    if(sets>0){
                       startWorkTimer();
                        totalCountDownTimer = TimerActivity2.runOn(totalCountDownTimer, totalMins * 60 + totalSecs + 1);
                        updateCount();

                    }
                    else{
                        startCoolTimer();
                        totalCountDownTimer = TimerActivity2.runOn(totalCountDownTimer, totalMins * 60 + totalSecs + 1);
                    }

                }
            }.start();
        }

        trainingMotivationalText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // While paused the back button asks before leaving; while running it only pauses, so a
        // single back press does not end a workout.
        if (isPauseStateOn) { 

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Are you sure, You wanted to make exit ?");

            builder.setPositiveButton("yes", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes runs endTimer, which stops the timers and calls the base back
                            // handling; No only closes the dialog and the timer stays paused.
                            endTimer(endBtn);
                        }
                    });

            builder.setNegativeButton("No", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        } else {
            // pauseTimer does not read its view argument.
            pauseTimer(pauseBtn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();



    }

    /** The screen's sounds are released and its timers stopped with it, so none plays or ticks on. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimerActivity2.release(mpToWork, mpToRest, mpToResume, mpToPause, mpToEnd, mpToFullyEnd, mpToTick);
        for (CountDownTimer timer : new CountDownTimer[]{workCountDownTimer, restCountDownTimer, coolCountDownTimer, totalCountDownTimer}) timer.cancel();
    }


    /**
     * Same confirmation as a back press while paused, but reachable from the exit icon while the
     * timer runs; the timers keep running until Yes is chosen.
     */
    public void exitDiaog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Are you sure, You wanted to make exit ?");

        builder.setPositiveButton("yes", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        endTimer(endBtn);
                    }
                });

        builder.setNegativeButton("No", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
