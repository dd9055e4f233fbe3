/*
 * Runs a timed training session on one screen, cycling through work, rest, cool-down and prep
 * phases for a set count read from the launching intent, while a separate total countdown runs
 * alongside. Each phase is a CountDownTimer whose onTick calls a decrement method to step that
 * phase's minute/second fields and redraw its label, and whose onFinish calls the next phase's
 * start method, so control passes as a chain of callbacks. The start methods reset the phase
 * fields from the starting* baseline and can skip ahead through the *Off flags. Pausing cancels
 * the running timer and copies the remaining time into the paused* fields; resuming builds a fresh
 * timer from that copy, and the is*On flags record which phase both must act on.
 */
package com.syrefen.shootinghelper.activities;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;

public class TimerActivity extends Base_Activity {
    /**
     * One timer per phase plus the overall countdown; a field may be replaced by continueTimer or
     * a start method, so cancel through the field, not a held reference.
     */
    private CountDownTimer workCountDownTimer, restCountDownTimer, coolCountDownTimer, prepCountDownTimer,totalCountDownTimer;
    /**
     * Three copies of each phase's time: the live values the decrement methods step, the starting*
     * baseline taken once in onCreate and restored at each phase start, and the paused* values
     * captured at pause and used for the resumed duration.
     */
    private int workSecs, workMins, restMins, restSecs,  prepMins, prepSecs, coolMins, coolSecs,countMins,countSecs,
            startingWorkMins, startingWorkSecs, startingRestMins, startingRestSecs, startingCoolMins,
            startingCoolSecs, startingPrepMins, startingPrepSecs, startingCountSecs, startingCountMins,
            sets,
            pausedWorkMins, pausedWorkSecs, pausedRestSecs, pausedRestMins, pausedPrepMins, pausedPrepSecs,
            pausedCoolMins, pausedCoolSecs,pausedCountMins,pausedCountSecs;


    ImageView buttonpause, buttonContinue;

    private TextView trainingSetsQuantity, trainingWorkQuantity, trainingPrepQuantity, trainingRestQuantity,
            trainingMotivationalText,  trainingCoolQuantity, trainingPausedText, trainingQuantity;

    /**
     * The is*On flags mark the running phase and steer pause, continue and stop; the
     * has*BeenPaused flags tell the next start of that phase to rebuild its timer at full length.
     */
    private boolean  isWorkOn,isPauseStateOn,isRestOn, isPrepOn, isCoolOn,
             hasWorkBeenPaused, hasRestBeenPaused, hasCoolBeenPaused, hasPrepBeenPaused, isCoolTimerOff,
            isRestTimerOff, isCoolStateOn, isPrepStateOn, isPrepTimerOff;   //For enabling or disabling cooldown timer and Prep timer.

    private MediaPlayer mpToWork, mpToRest, mpToPause, mpToResume, mpToFullyEnd, mpToEnd, mpToTick;

    private Button endBtn, pauseBtn, continueBtn;

    private RelativeLayout timerLayout;



    TextView tv_remaining_time,textViewRounds;



    /**
     * Begins a work phase, or ends the session when sets is 0 and isRestTimerOff is set; the
     * phase's values are restored from the baseline first so every round counts down from the
     * configured length.
     */
    private void startWorkTimer()   {
        if ( (isRestTimerOff) && (sets == 0) ) {
            endTimerAfterCompletion();
        }   else {
            isWorkOn = true;
            timerLayout.setBackgroundColor(Color.RED);
            mpToWork.start();
            // Restores all four phases' values, not just work, so the labels for later phases also
            // start from their full length.
            updateCurrentWithStartingFields();

            // After a pause, continueTimer left a shorter timer in workCountDownTimer, so a new
            // full-length one is built from the baseline before it is started.
            if (hasWorkBeenPaused) {
                workSecs = startingWorkSecs;
                workMins = startingWorkMins;
                // Duration is the total seconds times 1000; for example 1 min with stored secs 31
                // gives (60 + 31) * 1000 = 91000 ms, with a tick each second.
                workCountDownTimer = new CountDownTimer(((workMins * 60) + workSecs) * OneSecondInMilliSeconds,
                        OneSecondInMilliSeconds) {

                    public void onTick(long millisUntilFinished) {
                        decrementWork(trainingWorkQuantity);
                    }

                    public void onFinish() {
                        startRestTimer();
                    }
                };
                hasWorkBeenPaused = false;
            }

            //Reconfigure Visibilites
            trainingRestQuantity.setVisibility(View.GONE);
            trainingWorkQuantity.setVisibility(View.VISIBLE);
            trainingCoolQuantity.setVisibility(View.GONE);
            trainingPrepQuantity.setVisibility(View.GONE);
            trainingMotivationalText.setText("WORK");
            workCountDownTimer.start();
        }
    }

    /**
     * Begins the rest phase unless isCoolTimerOff sends control straight on to startCoolTimer; it
     * follows the same restore, rebuild-if-paused and show-one-label pattern as startWorkTimer.
     */
    private void startRestTimer()   {

        if (isCoolTimerOff) {
            startCoolTimer();
        }   else {
            isRestOn = true;
            isWorkOn = false;
            isPrepOn = false;
            isCoolOn = false;
            timerLayout.setBackgroundColor(Color.BLUE);
            mpToWork.start();
            updateCurrentWithStartingFields();

            if (hasRestBeenPaused) {
                restSecs = startingRestSecs;
                restMins = startingRestMins;

                restCountDownTimer = new CountDownTimer(((restMins * 60) + restSecs) * OneSecondInMilliSeconds,
                        OneSecondInMilliSeconds) {

                    public void onTick(long millisUntilFinished) {
                        decrementRest(trainingRestQuantity);
                    }

                    public void onFinish() {
                        // A rebuilt rest timer redraws the set count before handing over; the set
                        // count itself is only decremented when cool-down finishes.
                        updateSets();
                        startCoolTimer();
                    }
                };
                hasRestBeenPaused = false;
            }

            //Reconfigure Visibilities
            trainingRestQuantity.setVisibility(View.VISIBLE);
            trainingWorkQuantity.setVisibility(View.GONE);
            trainingPrepQuantity.setVisibility(View.GONE);
            trainingCoolQuantity.setVisibility(View.GONE);
            trainingMotivationalText.setText("REST");
            restCountDownTimer.start();
        }
    }
    /**
     * Begins the cool-down phase unless isPrepTimerOff sends control on to startPrepTimer; its
     * onFinish is where a completed set is counted.
     */
    private void startCoolTimer() {
        if (isPrepTimerOff) {
            startPrepTimer();
        }   else {

            isCoolOn = true;
            isWorkOn = false;
            isRestOn = false;
            isPrepOn = false;
            timerLayout.setBackgroundColor(Color.GRAY);
            mpToWork.start();
            updateCurrentWithStartingFields();

            if (hasCoolBeenPaused) {
                coolSecs = startingCoolSecs;
                coolMins = startingCoolMins;

                coolCountDownTimer = new CountDownTimer(((coolMins * 60) + coolSecs) * OneSecondInMilliSeconds,
                        OneSecondInMilliSeconds) {

                    public void onTick(long millisUntilFinished) {
                        decrementCool(trainingCoolQuantity);
                    }

                    public void onFinish() {
                        // Each finished cool-down lowers sets by one and redraws it, so the prep
                        // phase that follows sees the remaining count.
                        decrementSets(trainingSetsQuantity);
                        startPrepTimer();
                    }
                };
                hasCoolBeenPaused = false;
            }

            //Reconfigure Visibilites
            trainingRestQuantity.setVisibility(View.GONE);
            trainingCoolQuantity.setVisibility(View.VISIBLE);
            trainingWorkQuantity.setVisibility(View.GONE);
            trainingPrepQuantity.setVisibility(View.GONE);
            trainingMotivationalText.setText("Cool down");
            coolCountDownTimer.start();
        }
    }
    /**
     * Begins the prep phase, or goes straight to work when isPrepTimerOff is set; its onFinish
     * decides whether another round starts.
     */
    private void startPrepTimer() {
        if (isPrepTimerOff) {   //if yes, then start Work timer.
            startWorkTimer();
        }   else {
            isPrepOn = true;
            isWorkOn = false;
            isRestOn = false;
            isCoolOn = false;
            timerLayout.setBackgroundColor(Color.GREEN);
            mpToRest.start();
            updateCurrentWithStartingFields();

            if (hasPrepBeenPaused) {
                prepSecs = startingPrepSecs;
                prepMins = startingPrepMins;
                prepCountDownTimer = new CountDownTimer(((prepMins * 60) + prepSecs) * OneSecondInMilliSeconds,
                        OneSecondInMilliSeconds) {

                    public void onTick(long millisUntilFinished) {
                        decrementPrep(trainingPrepQuantity);
                    }

                    public void onFinish() {
                        // Another work phase only while sets remain; at 0 the session ends through
                        // endTimer.
                        if (sets > 0) {
                            startWorkTimer();
                        } else {
                            endTimer(endBtn);
                        }
                    }
                };
                hasPrepBeenPaused = false;
            }
            trainingWorkQuantity.setVisibility(View.GONE);
            trainingRestQuantity.setVisibility(View.GONE);
            trainingCoolQuantity.setVisibility(View.GONE);
            trainingPrepQuantity.setVisibility(View.VISIBLE);
            trainingMotivationalText.setText("Prep");
            prepCountDownTimer.start();
        }
    }

    /**
     * Steps the work time down one second and redraws it; for example 1 : 00 becomes 0 : 59, and
     * at 0 : 00 the seconds wrap to 59 with minutes -1, which is then clamped back to 0 : 00 so
     * the label never goes negative.
     */
    private void decrementWork(View v)    {
        if (workSecs >= 0)  {
            // The tick sound plays while minutes are 0 and seconds are 4 or below before the step,
            // i.e. on the last ticks of the phase.
            if ( (workSecs <=4) && (workMins == 0) )  {
                mpToTick.start();
            }
            workSecs--;
            if (workSecs == -1) {
                workSecs = 59;
                workMins--;
                if(workMins == -1)  {
                    workSecs = 0;
                    workMins = 0;
                }
            }
        }
        updateWork();
    }

    /**
     * Same stepping, clamping and tick sound as decrementWork, applied to the rest fields.
     */
    private void decrementRest(View v)  {
        if (restSecs >= 0)  {
            if ((restSecs <= 4) && (restMins == 0))  {
                mpToTick.start();
            }
            restSecs--;
            if (restSecs == -1) {
                restSecs = 59;
                restMins--;
                if(restMins == -1)  {
                    restSecs = 0;
                    restMins = 0;
                }
            }
        }
        updateRest();
    }

    /**
     * Same stepping, clamping and tick sound as decrementWork, applied to the cool-down fields.
     */
    private void decrementCool(View v)  {
        if (coolSecs >= 0)  {
            if ((coolSecs <= 4) && (coolMins == 0))  {
                mpToTick.start();
            }
            coolSecs--;
            if (coolSecs == -1) {
                coolSecs = 59;
                coolMins--;
                if(coolMins == -1)  {
                    coolSecs = 0;
                    coolMins = 0;
                }
            }
        }
        updateCool();
    }

    /**
     * Same stepping, clamping and tick sound as decrementWork, applied to the prep fields.
     */
    private void decrementPrep(View v)  {
        if (prepSecs >= 0)  {
            if ((prepSecs <= 4) && (prepMins == 0))  {
                mpToTick.start();
            }
            prepSecs--;
            if (prepSecs == -1) {
                prepSecs = 59;
                prepMins--;
                if(prepMins == -1)  {
                    prepSecs = 0;
                    prepMins = 0;
                }
            }
        }
        updatePrep();
    }

    /**
     * Ends the session early: stops the running phase, plays the end sound and leaves the screen;
     * the View argument is not read.
     */
    private void endTimer(View v) {
        stopCurrentTimer();
        mpToEnd.start();
        // Calls the base back handling directly because this class's onBackPressed override would
        // pause instead of leaving.
        super.onBackPressed();
    }

    /**
     * Cancels only the timer whose is*On flag is set; when none of work, rest or cool is marked,
     * prep is assumed to be running.
     */
    private void stopCurrentTimer() {
        if (isWorkOn)    {
            workCountDownTimer.cancel();
        }   else if (isRestOn)    {
            restCountDownTimer.cancel();
        }   else if (isCoolOn) {
            coolCountDownTimer.cancel();
        }   else    {
            prepCountDownTimer.cancel();
        }
    }

    /**
     * isWorkOn starts true because onCreate launches the work phase first; the remaining flags
     * keep Java's false default.
     */
    private void assignDefaultBooleanValues() {
        isWorkOn = true;
        hasRestBeenPaused = false;
        hasWorkBeenPaused = false;
        isRestTimerOff = false;
        isPauseStateOn = false;
    }
    /**
     * Reads the session settings; each seconds value gets +1 so that the first onTick, which
     * CountDownTimer delivers as soon as it starts, steps it back to the entered value, e.g. 30 is
     * stored as 31 and first shown as 30.
     */
    private void getBundleExtrasFromMainActivity()  {

        Bundle bundleExtras = getIntent().getExtras();

        if (bundleExtras != null)   {
            sets = bundleExtras.getInt("sets");
            workSecs = (bundleExtras.getInt("workSecs")+ 1);
            workMins = bundleExtras.getInt("workMins");
            restSecs = (bundleExtras.getInt("restSecs")+ 1);
            restMins = bundleExtras.getInt("restMins");
            prepMins = bundleExtras.getInt("prepMins");
            prepSecs = (bundleExtras.getInt("prepSecs")+ 1);
            coolMins = bundleExtras.getInt("coolMins");
            coolSecs = (bundleExtras.getInt("coolSecs")+ 1);

            countMins = bundleExtras.getInt("countMins");
            countSecs = (bundleExtras.getInt("countSecs")+ 1);
            Log.e("PREP","" + countMins + "and sec" + countSecs);



        }   else {
            // Without extras the screen is left through the base back handling; onCreate still
            // continues afterwards with all values at 0.
            super.onBackPressed();
        }
    }

    /**
     * All sounds are created here, so this must run before any start method or pause/resume calls
     * start() on them.
     */
    private void getSounds()    {
        mpToWork = MediaPlayer.create(getApplicationContext(), R.raw.work);
        mpToRest = MediaPlayer.create(getApplicationContext(), R.raw.rest);
        mpToPause = MediaPlayer.create(getApplicationContext(), R.raw.pause);
        mpToResume = MediaPlayer.create(getApplicationContext(), R.raw.resume);
        mpToEnd = MediaPlayer.create(getApplicationContext(), R.raw.end);
        mpToFullyEnd = MediaPlayer.create(getApplicationContext(), R.raw.fullyend);
        mpToTick = MediaPlayer.create(getApplicationContext(), R.raw.tick);
    }

    /**
     * Normal end of the workout: plays the final sound, shows a short message and leaves through
     * the base back handling, skipping the pause-first override.
     */
    private void endTimerAfterCompletion()  {
        mpToFullyEnd.start();
        Toast.makeText(getApplicationContext(), "Workout done!", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }

    /**
     * Snapshots the loaded values, including the +1 seconds, as the baseline that
     * updateCurrentWithStartingFields restores at each phase start; onCreate calls it once, right
     * after the extras are read.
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

    private void getViews() {
        timerLayout = findViewById(R.id.timerActivity);            // Overall Layout
        trainingSetsQuantity = findViewById(R.id.rounds);              // Quantity of Sets
        trainingWorkQuantity = findViewById(R.id.trainingWorkQuantity);    // Quantity of Work
        trainingPrepQuantity = findViewById(R.id.trainingPrepQuantity);    // Quantity of Prep
        trainingRestQuantity = findViewById(R.id.trainingRestQuantity);    // Quantity of Rest
        trainingMotivationalText = findViewById(R.id.trainingMotivationalText); // Current Text
        trainingCoolQuantity = findViewById(R.id.trainingCoolQuantity);// Quantity of Cool
        trainingQuantity = findViewById(R.id.tv_remaining_time);
        buttonpause = findViewById(R.id.iv_pause);
        buttonContinue = findViewById(R.id.iv_play);

        buttonpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTimer(v);
            }
        });

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueTimer(v);
            }
        });

    }

    /**
     * Used both as the timer interval and as the multiplier from seconds to the milliseconds
     * CountDownTimer takes.
     */
    private static final int OneSecondInMilliSeconds = 1000;

    /**
     * The View argument is unused; only the shared sets count changes.
     */
    private void decrementSets(View v)  {
        sets--;
        updateSets();
    }
    /**
     * Draws every label once from the current fields, so the screen shows the starting values
     * before the first tick.
     */
    private void updateData() {
        updateSets();
        updateWork();
        updateRest();
        updatePrep();
        updateCool();

        updateCount();
    }

    /**
     * Pads the set count to two digits: 5 shows as 05, 12 as 12.
     */
    private void updateSets()   {
        if (sets > 9)   {
            trainingSetsQuantity.setText(sets + "");
        }   else {
            trainingSetsQuantity.setText("0" + sets);
        }
    }

    /**
     * Builds mm : ss with a leading 0 on any part below 10; e.g. 3 min 7 s shows as 03 : 07 and 12
     * min 5 s as 12 : 05.
     */
    private void updateWork()   {
        if ((workMins > 9) && (workSecs > 9)) {
            trainingWorkQuantity.setText(workMins + " : " + workSecs);
        } else if (workMins > 9) {
            trainingWorkQuantity.setText(workMins + " : 0" + workSecs);
        } else if (workSecs > 9) {
            trainingWorkQuantity.setText("0" + workMins + " : " + workSecs);
        } else {
            trainingWorkQuantity.setText("0" + workMins + " : 0" + workSecs);
        }
    }

    private void updateRest()   {
        if ((restMins > 9) && (restSecs > 9)) {
            trainingRestQuantity.setText(restMins + " : " + restSecs);
        } else if (restMins > 9) {
            trainingRestQuantity.setText(restMins + " : 0" + restSecs);
        } else if (restSecs > 9) {
            trainingRestQuantity.setText("0" + restMins + " : " + restSecs);
        } else {
            trainingRestQuantity.setText("0" + restMins + " : 0" + restSecs);
        }
    }

    private void updatePrep()   {
        if ((prepMins > 9) && (prepSecs > 9)) {
            trainingPrepQuantity.setText(prepMins + " : " + prepSecs);
        } else if (prepMins > 9) {
            trainingPrepQuantity.setText(prepMins + " : 0" + prepSecs);
        } else if (prepSecs > 9) {
            trainingPrepQuantity.setText("0" + prepMins + " : " + prepSecs);
        } else {
            trainingPrepQuantity.setText("0" + prepMins + " : 0" + prepSecs);
        }
    }

    private void updateCool()   {
        if ((coolMins > 9) && (coolSecs > 9)) {
            trainingCoolQuantity.setText(coolMins + " : " + coolSecs);
        } else if (coolMins > 9) {
            trainingCoolQuantity.setText(coolMins + " : 0" + coolSecs);
        } else if (coolSecs > 9) {
            trainingCoolQuantity.setText("0" + coolMins + " : " + coolSecs);
        } else {
            trainingCoolQuantity.setText("0" + coolMins + " : 0" + coolSecs);
        }
    }

    /**
     * Formats the overall count as mm : ss for the first draw; once the total timer ticks, its
     * label is overwritten with plain remaining seconds.
     */
    private void updateCount()   {
        if ((countMins > 9) && (countSecs > 9)) {
            trainingQuantity.setText(countMins + " : " + countSecs);
        } else if (countMins > 9) {
            trainingQuantity.setText(countMins + " : 0" + countSecs);
        } else if (countSecs > 9) {
            trainingQuantity.setText("0" + countMins + " : " + countSecs);
        } else {
            trainingQuantity.setText("0" + countMins + " : 0" + countSecs);
        }
    }

    /**
     * Resets the four phases to the baseline; the overall count fields are left untouched.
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
    }

    /**
     * Order matters here: views before any text is set, extras before the baseline is captured,
     * sounds before the first phase plays one, and all four timers built before startWorkTimer
     * starts the work timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timer_class);

        getViews();
        tv_remaining_time = findViewById(R.id.tv_remaining_time);
        textViewRounds = findViewById(R.id.rounds);
        getIntent().getStringExtra("TotalTime");

       getBundleExtrasFromMainActivity();
        updateStartingWithCurrentFields();
        assignDefaultBooleanValues();
        assignDefaultViewVisibilities();
        getSounds();

       // These first timers are built from the loaded values; they are reused each round until a
       // pause replaces one, after which the start method rebuilds it.
       workCountDownTimer = new CountDownTimer(((workMins * 60) + workSecs) * OneSecondInMilliSeconds,
                OneSecondInMilliSeconds) {
            public void onTick(long millisUntilFinished) {
                decrementWork(trainingWorkQuantity);
            }
            public void onFinish() {
                startRestTimer();
            }
        };

        restCountDownTimer = new CountDownTimer(((restMins * 60) + restSecs) * OneSecondInMilliSeconds,
                OneSecondInMilliSeconds) {
            public void onTick(long millisUntilFinished) {
                decrementRest(trainingRestQuantity);
            }
            public void onFinish() {
              startCoolTimer();
            }
        };

        coolCountDownTimer = new CountDownTimer(((coolMins * 60) + coolSecs) * OneSecondInMilliSeconds,
                OneSecondInMilliSeconds) {
            public void onTick(long millisUntilFinished) {
                decrementCool(trainingCoolQuantity);
            }
            public void onFinish() {
                decrementSets(trainingSetsQuantity);
                startPrepTimer();
            }
        };
        // When the prep phase launched here finishes with no sets left, the session ends with the
        // completion sound and message.
        prepCountDownTimer = new CountDownTimer(((prepMins * 60) + prepSecs) * OneSecondInMilliSeconds,
                OneSecondInMilliSeconds) {
            public void onTick(long millisUntilFinished) {
                decrementPrep(trainingPrepQuantity);
            }
            public void onFinish() {
                if (sets > 0) {
                    startWorkTimer();
                }   else {
                    endTimerAfterCompletion();
                }
            }
        };

      updateData();
       startWorkTimer();

       // The overall countdown runs independently of the phase chain and is not stopped by
       // pauseTimer.
       totalCountDownTimer =new CountDownTimer(((countMins * 60) + countSecs) * OneSecondInMilliSeconds,
                OneSecondInMilliSeconds) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, truncated; e.g. 121000 ms shows as 121.
                trainingQuantity.setText("" + millisUntilFinished / 1000);

            }

            public void onFinish() {
                trainingQuantity.setText("done!");
                Toast.makeText(TimerActivity.this, "Counter Off!", Toast.LENGTH_SHORT).show();

            }
        };
        totalCountDownTimer.start();

    }

    private void assignDefaultViewVisibilities()    {
        //Do Nothing
    }

    /**
     * Resumes the phase marked by the is*On flags by building and starting a new timer from the
     * paused* values and storing it in that phase's field, so a later pause or stop cancels the
     * resumed timer.
     */
    public void continueTimer(View view) {
        mpToResume.start();
        isPauseStateOn = false;

        if (isWorkOn) {
            Toast.makeText(this, "Work", Toast.LENGTH_SHORT).show();

            // The length adds one more second to the already incremented paused value; e.g. paused
            // secs 13 with 0 min gives (0 + 13 + 1) * 1000 = 14000 ms.
            workCountDownTimer = new CountDownTimer(((pausedWorkMins * 60)
                    + pausedWorkSecs + 1) *
                    OneSecondInMilliSeconds, OneSecondInMilliSeconds) {
                public void onTick(long millisUntilFinished) {
                    decrementWork(trainingWorkQuantity);
                    updateWork();
                }
                public void onFinish() {
                    updateSets();
                    startRestTimer();
                }
            }.start();
            timerLayout.setBackgroundColor(Color.RED);
        }  else if (isRestOn) {
            Toast.makeText(this, "Rest", Toast.LENGTH_SHORT).show();
            restCountDownTimer = new CountDownTimer(((pausedRestMins * 60)
                    + pausedRestSecs + 1) *
                    OneSecondInMilliSeconds, OneSecondInMilliSeconds) {
                public void onTick(long millisUntilFinished) {
                    decrementRest(trainingRestQuantity);
                    updateRest();
                }
                public void onFinish() {
                    updateSets();
                    startCoolTimer();
                }
            }.start();
            timerLayout.setBackgroundColor(Color.GRAY);
        }  else if (isCoolOn) {
            Toast.makeText(this, "Cool", Toast.LENGTH_SHORT).show();
            coolCountDownTimer = new CountDownTimer(((pausedCoolMins * 60)
                    + pausedCoolSecs + 1) *
                    OneSecondInMilliSeconds, OneSecondInMilliSeconds) {
                public void onTick(long millisUntilFinished) {
                    decrementCool(trainingCoolQuantity);
                    updateCool();
                }
                public void onFinish() {
                    decrementSets(trainingSetsQuantity);
                    updateSets();
                    startPrepTimer();
                }
            }.start();
            timerLayout.setBackgroundColor(Color.BLUE);
        }   else  {
            Toast.makeText(this, "PREP", Toast.LENGTH_SHORT).show();
            prepCountDownTimer = new CountDownTimer(((pausedPrepMins * 60)
                    + pausedPrepSecs + 1) *
                    OneSecondInMilliSeconds, OneSecondInMilliSeconds) {
                public void onTick(long millisUntilFinished) {
                    decrementPrep(trainingPrepQuantity);
                    updatePrep();
                }
                public void onFinish() {
                    if (sets > 0) {
                        startWorkTimer();
                    } else  {
                        endTimer(endBtn);
                    }
                }
            }.start();
            timerLayout.setBackgroundColor(Color.GREEN);


        }
    }

    /**
     * Cancels the running phase's timer, marks that phase as paused so its next start rebuilds a
     * full timer, and records the remaining time of all phases for continueTimer.
     */
    public void pauseTimer(View view) {
        isPauseStateOn = true;
        timerLayout.setBackgroundColor(Color.LTGRAY);
        mpToPause.start();
        if (isWorkOn) {
            workCountDownTimer.cancel();
            hasWorkBeenPaused = true;
            Toast.makeText(this, "SamWork", Toast.LENGTH_SHORT).show();
        } else if (isRestOn) {
            restCountDownTimer.cancel();
            hasRestBeenPaused = true;
            Toast.makeText(this, "SamRest", Toast.LENGTH_SHORT).show();
        }   else if (isCoolOn) {
            coolCountDownTimer.cancel();
            hasCoolBeenPaused = true;
            Toast.makeText(this, "SamCool", Toast.LENGTH_SHORT).show();
        }   else  {
            prepCountDownTimer.cancel();
            hasPrepBeenPaused = true;
            Toast.makeText(this, "PREP", Toast.LENGTH_SHORT).show();
        }
        // Must run after the cancel, so no further tick changes the values between the cancel and
        // the snapshot.
        updatePausedFields();
    }

    /**
     * The pre-increment raises the live seconds as well as storing them; e.g. workSecs 12 becomes
     * 13 in both fields, so the resumed timer's first tick brings the label back to 12.
     */
    private void updatePausedFields()   {
        pausedWorkSecs = ++workSecs;
        pausedWorkMins = workMins;
        pausedRestSecs = ++restSecs;
        pausedRestMins = restMins;
        pausedCoolMins = coolMins;
        pausedCoolSecs = ++coolSecs;
        pausedPrepMins = prepMins;
        pausedPrepSecs = ++prepSecs;
    }

    /**
     * The first back press pauses; a second press while paused ends the session.
     */
    @Override
    public void onBackPressed() {
        if (isPauseStateOn) {
            endTimer(endBtn);
        }   else {
            pauseTimer(pauseBtn);
        }
    }

    /** The screen's sounds are released and its timers stopped with it, so none plays or ticks on. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimerActivity2.release(mpToWork, mpToRest, mpToPause, mpToResume, mpToFullyEnd, mpToEnd, mpToTick);
        for (CountDownTimer timer : new CountDownTimer[]{workCountDownTimer, restCountDownTimer, coolCountDownTimer, prepCountDownTimer, totalCountDownTimer}) timer.cancel();
    }
}
