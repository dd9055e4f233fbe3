/*
 * Lets the user set a round count and preparation, work and rest durations with plus and minus
 * buttons, shows each as minutes and seconds with a running total, and starts TimerActivity2 with
 * those values. onCreateView inflates the layout, loads a banner ad, opens the "parameters"
 * preferences file and wires the buttons. onResume then reloads the saved values and redraws every
 * field, and onPause writes them back. Each step method changes its minutes and seconds fields and
 * calls the matching update method, which redraws that label and recomputes the shared countMins,
 * countSecs and total. timerStart saves the same values and passes them to the timer activity as
 * intent extras.
 */
package com.syrefen.shootinghelper.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.RepeatListener;
import com.syrefen.shootinghelper.activities.TimerActivity2;

public class TimerFragment extends Fragment {
    Button buttonStart;
    Button ButtonMinusPrep;
    Button ButtonPlusPrep;
    Button ButtonPlusWork;
    Button ButtonMinusWork;
    Button ButtonPlusRest;
    Button ButtonMinusRest;
    Button ButtonPlusRound;
    Button ButtonMinusRound;
    Button ButtonPlusCool;
    Button ButtonMinusCool;
    TextView textViewRound;
    TextView textViewWork;
    TextView textViewRest;
    TextView textViewCooldown;
    TextView textViewPrep;
    AdLoader adLoader;
    View rootView;
    /**
     * Each duration is kept as separate minute and second fields. The step methods keep seconds in
     * 0 to 59 and minutes in 0 to 59, carrying or borrowing between them.
     */
    private int sets;
    private int workSecs;
    private int workMins;
    private int restSecs;
    private int restMins;
    private int prepMins;
    private int coolMins;
    private int prepSecs;
    private int coolSecs;
    /**
     * Work plus rest, summed part by part by the update methods without carrying, so countSecs can
     * reach 118 (59 + 59). Both are saved and passed on with the other values.
     */
    private int countMins;
    private int countSecs;
    private int totalMins;
    private int totalSecs;
    private TextView textViewTotal;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private float total;
    private int total2, TotalNumber;

    /**
     * These are used when the preferences file has no "sets" key yet, and as the fallback for each
     * single key when it has one. DEFAULT_FILE_NAME names the private preferences file that this
     * fragment both reads and writes.
     */
    public static final int DEFAULT_SETS = 5;
    public static final int DEFAULT_WORK_SECS = 10;
    public static final int DEFAULT_WORK_MINS = 0;
    public static final int DEFAULT_REST_SECS = 10;
    public static final int DEFAULT_REST_MINS = 0;
    public static final int DEFAULT_PREP_MINS = 0;
    public static final int DEFAULT_PREP_SECS = 10;
    public static final String DEFAULT_FILE_NAME = "parameters";
    public static final int DEFAULT_COOL_MINS = 0;
    public static final int DEFAULT_COOL_SECS = 0;

    /**
     * getSharedPreferences calls this only when nothing has been saved yet. On a first launch it
     * gives 5 rounds of 0:10 work and 0:10 rest after 0:10 of preparation.
     */
    private void initializeDefaultValues() {
        sets = DEFAULT_SETS;
        workSecs = DEFAULT_WORK_SECS;
        workMins = DEFAULT_WORK_MINS;
        restSecs = DEFAULT_REST_SECS;
        restMins = DEFAULT_REST_MINS;
        prepMins = DEFAULT_PREP_MINS;
        prepSecs = DEFAULT_PREP_SECS;
    }

    private AdManagerAdView mAdManagerAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_timer, container, false);
        // Publisher Banner
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdManagerAdView = rootView.findViewById(R.id.adManagerAdView);
        mAdManagerAdView.loadAd(adRequest);
        mAdManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                System.out.println("tester" + adError.toString());
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
            }
        });

        // Opening the file here means the field is set before any button can be pressed, which
        // timerStart relies on for its editor. getActivity() is non-null during onCreateView
        // because the fragment is attached.
        sharedPreferences = getActivity().getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        buttonStart = rootView.findViewById(R.id.buttonStart);
        ButtonPlusPrep = rootView.findViewById(R.id.tv_plus);
        ButtonMinusPrep = rootView.findViewById(R.id.tv_munus);
        ButtonPlusWork = rootView.findViewById(R.id.tv_plus_work);
        ButtonMinusWork = rootView.findViewById(R.id.tv_minus_work);
        ButtonPlusRest = rootView.findViewById(R.id.btn_rest_plus);
        ButtonMinusRest = rootView.findViewById(R.id.btn_rest_minus);
        ButtonPlusRound = rootView.findViewById(R.id.btn_round_plus);
        ButtonMinusRound = rootView.findViewById(R.id.btn_round_minus);
        ButtonPlusCool = rootView.findViewById(R.id.btn_cool_plus);
        ButtonMinusCool = rootView.findViewById(R.id.btn_cool_minus);
        // This must run after the findViewById calls above, since it dereferences the button
        // fields. The touch listeners it sets end up calling the click listeners assigned below
        // through performClick.
        attachListenersToButtons();
        textViewRest = rootView.findViewById(R.id.tv_rest);
        textViewRound = rootView.findViewById(R.id.tv_round);
        textViewCooldown = rootView.findViewById(R.id.tv_coold);
        textViewPrep = rootView.findViewById(R.id.tv_prep);
        textViewWork = rootView.findViewById(R.id.tv_work);
        textViewTotal = rootView.findViewById(R.id.tv_total);

        // Each click handler forwards to the matching step method, which changes the fields and
        // redraws. The View argument is passed along but never read.
        ButtonPlusPrep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementPrep(v);
            }
        });
        ButtonMinusPrep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementPrep(v);
            }
        });
        ButtonPlusWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementWork(v);
            }
        });
        ButtonMinusWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementWork(v);
            }
        });
        ButtonPlusRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementRest(v);
            }
        });
        ButtonMinusRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementRest(v);
            }
        });
        ButtonPlusCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ButtonMinusCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The round buttons go through incrementSets and decrementSets, which keep the count
        // between 1 and 99.
        ButtonPlusRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                incrementSets(v);
            }
        });
        ButtonMinusRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decrementSets(v);
            }
        });
        Log.e("Value", String.valueOf(textViewTotal.getText().toString()));
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    timerStart(v);
                }
            }
        });
        return rootView;
    }

    /**
     * Adds one second and carries into minutes at 60, so 0:59 becomes 1:00. At 59:59 the next step
     * wraps both parts to 0:00 instead of reaching 60 minutes.
     */
    public void incrementWork(View view) {
        workSecs++;
        if (workSecs == 60) {
            workSecs = 0;
            workMins++;
            if (workMins == 60) {
                workMins = 0;
                workSecs = 0;
            }
        }

        updateWork();
    }

    /**
     * Subtracts one second, borrowing from minutes, so 1:00 becomes 0:59. The early return makes
     * 0:01 the lowest value reachable by stepping down. A value of 0:00, reachable through the
     * wrap in incrementWork or from saved preferences, stays 0:00, because borrowing from minute 0
     * resets both parts.
     */
    public void decrementWork(View view) {
        if (workMins == 0 && workSecs == 1) {
            return;
        }
        if (workSecs >= 0) {
            workSecs--;

            if (workSecs == -1) {
                workSecs = 59;
                workMins--;
                if (workMins == -1) {
                    workMins = 0;
                    workSecs = 0;

                }
            }
        }
        updateWork();
    }

    /**
     * Uses the same carry and wrap rules as incrementWork, applied to the preparation fields and
     * redrawn through updatePrep.
     */
    public void incrementPrep(View view) {
        prepSecs++;
        if (prepSecs == 60) {
            prepSecs = 0;
            prepMins++;
            if (prepMins == 60) {
                prepMins = 0;
                prepSecs = 0;
            }
        }

        updatePrep();
    }

    /**
     * Follows decrementWork's rules for preparation time: the floor is 0:01 when stepping down,
     * and 0:00 stays 0:00.
     */
    public void decrementPrep(View view) {
        if (prepMins == 0 && prepSecs == 1) {
            return;

        }
        if (prepSecs >= 0) {
            prepSecs--;
            if (prepSecs == -1) {
                prepSecs = 59;
                prepMins--;
                if (prepMins == -1) {
                    prepMins = 0;
                    prepSecs = 0;
                }


            }

        }
        updatePrep();

    }

    /**
     * Follows incrementWork's carry and wrap rules for rest time, redrawn through updateRest.
     */
    public void incrementRest(View view) {
        restSecs++;
        if (restSecs == 60) {
            restSecs = 0;
            restMins++;
            if (restMins == 60) {
                restMins = 0;
                restSecs = 0;
            }
        }
        updateRest();
    }

    /**
     * Follows decrementWork's rules for rest time, with the same 0:01 floor.
     */
    public void decrementRest(View view) {
        if (restMins == 0 && restSecs == 1) {
            return;
        }
        if (restSecs >= 0) {
            restSecs--;
            if (restSecs == -1) {
                restSecs = 59;
                restMins--;
                if (restMins == -1) {
                    restMins = 0;
                    restSecs = 0;
                }
            }
        }
        updateRest();
    }

    public void incrementCool(View view) {
        coolSecs++;
        if (coolSecs == 60) {
            coolSecs = 0;
            coolMins++;
            if (coolMins == 60) {
                coolMins = 0;
                coolSecs = 0;
            }
        }
    }

    public void decrementCool(View view) {
        if (coolMins == 0 && coolSecs == 1) {
            return;
        }
        if (coolSecs >= 0) {
            coolSecs--;

            if (coolSecs == -1) {
                coolSecs = 59;
                coolMins--;
                if (coolMins == -1) {
                    coolMins = 0;
                    coolSecs = 0;

                }
            }
        }
    }


    /**
     * Stepping up runs the round count from 1 to 99, and from 99 it wraps back to 1.
     */
    public void incrementSets(View view) {
        sets++;
        if (sets == 100) {
            sets = 1;
        }

        updateSets();
    }

    /**
     * The count never goes below 1; at 1 a press only redraws the label.
     */
    public void decrementSets(View view) {
        if (sets > 1)
            sets--;

        updateSets();
    }


    ////////////////////////////////////// START TIMER ////////////////////////////////////////////
    public void timerStart(View view) {

        // The values are written with apply, which returns before the write reaches disk. The same
        // values then go into the intent as int extras under the same key names, so the started
        // activity gets them whether or not the file has been updated yet.
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt("sets", sets);
        prefsEditor.putInt("workSecs", workSecs);
        prefsEditor.putInt("workMins", workMins);
        prefsEditor.putInt("restMins", restMins);
        prefsEditor.putInt("restSecs", restSecs);
        prefsEditor.putInt("prepMins", prepMins);
        prefsEditor.putInt("prepSecs", prepSecs);
        prefsEditor.putInt("coolMins", coolMins);
        prefsEditor.putInt("coolSecs", coolSecs);
        prefsEditor.putInt("countMins", countMins);
        prefsEditor.putInt("countSecs", countSecs);
        prefsEditor.apply();

        // Starting the new activity also pauses this fragment, so onPause writes these values
        // again with commit.
        Intent timerIntent = new Intent(getActivity(), TimerActivity2.class);
        timerIntent.putExtra("sets", sets);
        timerIntent.putExtra("workSecs", workSecs);
        timerIntent.putExtra("workMins", workMins);
        timerIntent.putExtra("restSecs", restSecs);
        timerIntent.putExtra("restMins", restMins);
        timerIntent.putExtra("prepMins", prepMins);
        timerIntent.putExtra("prepSecs", prepSecs);
        timerIntent.putExtra("coolMins", coolMins);
        timerIntent.putExtra("coolSecs", coolSecs);
        timerIntent.putExtra("countMins", countMins);
        timerIntent.putExtra("countSecs", countSecs);
        startActivity(timerIntent);

    }

    /**
     * Reopens the file and reads values only if "sets" has ever been saved, using the matching
     * DEFAULT_ constant as the fallback for each missing key. countMins and countSecs fall back to
     * their current field values. With no "sets" key, nothing is read and the defaults are applied
     * instead.
     */
    private void getSharedPreferences() {
        sharedPreferences = getActivity().getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains("sets")) {
            sets = sharedPreferences.getInt("sets", DEFAULT_SETS);
            workSecs = sharedPreferences.getInt("workSecs", DEFAULT_WORK_SECS);
            workMins = sharedPreferences.getInt("workMins", DEFAULT_WORK_MINS);
            restSecs = sharedPreferences.getInt("restSecs", DEFAULT_REST_SECS);
            restMins = sharedPreferences.getInt("restMins", DEFAULT_REST_MINS);
            prepMins = sharedPreferences.getInt("prepMins", DEFAULT_PREP_MINS);
            prepSecs = sharedPreferences.getInt("prepSecs", DEFAULT_PREP_SECS);
            coolMins = sharedPreferences.getInt("coolMins", DEFAULT_COOL_MINS);
            coolSecs = sharedPreferences.getInt("coolSecs", DEFAULT_COOL_SECS);
            countMins = sharedPreferences.getInt("countMins", countMins);
            countSecs = sharedPreferences.getInt("countSecs", countSecs);
        } else {
            initializeDefaultValues();
        }
    }

    /**
     * Stores the same keys as timerStart, but commit writes synchronously, so the values are on
     * disk before onPause returns.
     */
    private void putSharedPreferences() {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt("sets", sets);
        prefsEditor.putInt("workSecs", workSecs);
        prefsEditor.putInt("workMins", workMins);
        prefsEditor.putInt("restSecs", restSecs);
        prefsEditor.putInt("restMins", restMins);
        prefsEditor.putInt("prepMins", prepMins);
        prefsEditor.putInt("prepSecs", prepSecs);
        prefsEditor.putInt("coolMins", coolMins);
        prefsEditor.putInt("coolSecs", coolSecs);
        prefsEditor.putInt("countMins", countMins);
        prefsEditor.putInt("countSecs", countSecs);
        prefsEditor.commit();
    }

    // Show Work Time after increment or decrement by one
    private void updateWork() {
        // Pads each part to two digits with a leading 0 when it is below 10. For example, 5
        // minutes 7 seconds shows "05 : 07" and 12 minutes 3 seconds shows "12 : 03".
        if (workMins > 9 && workSecs > 9) {
            textViewWork.setText(workMins + " : " + workSecs);
        } else if (workMins > 9) {
            textViewWork.setText(workMins + " : 0" + workSecs);
        } else if (workSecs > 9) {
            textViewWork.setText("0" + workMins + " : " + workSecs);
        } else {
            textViewWork.setText("0" + workMins + " : 0" + workSecs);
        }
        // countMins and countSecs are recomputed from work and rest on every redraw. Each part is
        // summed separately, so 0:50 work and 0:20 rest give 0 and 70.
        countMins = workMins + restMins;
        countSecs = workSecs + restSecs;
        // The total adds all four phases, minutes with minutes and seconds with seconds, and
        // carries whole minutes out of the seconds. With the defaults of 0:10 work, 0:10 prep,
        // 0:10 rest and 0:00 cool, it reads "0:30"; 0:50 work instead reads "1:10".
        totalMins = workMins + prepMins + restMins + coolMins;
        totalSecs = workSecs + prepSecs + restSecs + coolSecs;
        textViewTotal.setText((totalMins + totalSecs / 60) + ":" + totalSecs % 60);
        textViewTotal.getText().toString();
    }

    // Show Prep Time after increment or decrement by one
    private void updatePrep() {
        // Uses the same padding as updateWork for the preparation label. It is followed by the
        // same count and total recalculation, so changing preparation time alone also refreshes
        // the total.
        if (prepMins > 9 && prepSecs > 9) {
            textViewPrep.setText(prepMins + " : " + prepSecs);
        } else if (prepMins > 9) {
            textViewPrep.setText(prepMins + " : 0" + prepSecs);
        } else if (prepSecs > 9) {
            textViewPrep.setText("0" + prepMins + " : " + prepSecs);
        } else {
            textViewPrep.setText("0" + prepMins + " : 0" + prepSecs);
        }


        countMins = workMins + restMins;
        countSecs = workSecs + restSecs;
        totalMins = workMins + prepMins + restMins + coolMins;
        totalSecs = workSecs + prepSecs + restSecs + coolSecs;
        textViewTotal.setText((totalMins + totalSecs / 60) + ":" + totalSecs % 60);
        textViewPrep.getText().toString();

    }

    // Show Rest Time after increment or decrement by one
    private void updateRest() {
        // Uses the same padding as updateWork for the rest label, then recomputes the counts and
        // the total. Rest feeds both countMins and countSecs and the total.
        if (restMins > 9 && restSecs > 9) {
            textViewRest.setText(restMins + " : " + restSecs);
        } else if (restMins > 9) {
            textViewRest.setText(restMins + " : 0" + restSecs);
        } else if (restSecs > 9) {
            textViewRest.setText("0" + restMins + " : " + restSecs);
        } else {
            textViewRest.setText("0" + restMins + " : 0" + restSecs);
        }

        countMins = workMins + restMins;
        countSecs = workSecs + restSecs;
        totalMins = workMins + prepMins + restMins + coolMins;
        totalSecs = workSecs + prepSecs + restSecs + coolSecs;
        textViewTotal.setText((totalMins + totalSecs / 60) + ":" + totalSecs % 60);
    }

    // Show Cool Time after increment or decrement by one
    private void updateCool() {
        if (coolMins > 9 && coolSecs > 9) {
            textViewCooldown.setText(coolMins + " : " + coolSecs);
        } else if (coolMins > 9) {
            textViewCooldown.setText(coolMins + " : 0" + coolSecs);
        } else if (coolSecs > 9) {
            textViewCooldown.setText("0" + coolMins + " : " + coolSecs);
        } else {
            textViewCooldown.setText("0" + coolMins + " : 0" + coolSecs);
        }

        countMins = workMins + restMins;
        countSecs = workSecs + restSecs;
        totalMins = workMins + prepMins + restMins + coolMins;
        totalSecs = workSecs + prepSecs + restSecs + coolSecs;
        textViewTotal.setText((totalMins + totalSecs / 60) + ":" + totalSecs % 60);

    }

    // Show Sets after increment or decrement by one
    private void updateSets() {
        // Pads the round count with spaces and, below 10, a leading 0: 5 shows as "  05   " and 12
        // as " 12  ".
        if (sets > 9) {
            textViewRound.setText(" " + sets + "  ");
        } else
            textViewRound.setText("  0" + sets + "   ");
    }

    /**
     * Redraws the rounds label and the three time labels in turn. Each of the last three also
     * rewrites countMins, countSecs and the total, so after this call they match the values just
     * loaded.
     */
    private void updateData() {
        updateSets();
        updateWork();
        updateRest();
        updatePrep();
    }

    @Override
    public void onResume() {
        // Loading has to come before updateData, or the labels would show the fields' initial
        // zeros instead of the saved values. The views exist by now because onCreateView runs
        // before onResume.
        super.onResume();
        getSharedPreferences();
        updateData();
    }

    @Override
    public void onPause() {
        // Saving on every pause, including when timerStart opens the timer activity, keeps
        // adjustments when the fragment leaves the screen.
        super.onPause();
        putSharedPreferences();
    }

    private void attachListenersToButtons() {
        // Each RepeatListener gets the arguments 500 and 0 and a callback that calls performClick
        // on the same button. Whatever it fires therefore goes through the OnClickListener that
        // onCreateView sets for that button.
        ButtonPlusPrep.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonPlusPrep.performClick()));
        ButtonMinusPrep.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonMinusPrep.performClick()));
        ButtonMinusWork.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonMinusWork.performClick()));
        ButtonPlusWork.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonPlusWork.performClick()));
        ButtonPlusRest.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonPlusRest.performClick()));
        ButtonMinusRest.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonMinusRest.performClick()));
        ButtonPlusRound.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonPlusRound.performClick()));
        ButtonMinusRound.setOnTouchListener(new RepeatListener(500, 0, v -> ButtonMinusRound.performClick()));
    }
}
