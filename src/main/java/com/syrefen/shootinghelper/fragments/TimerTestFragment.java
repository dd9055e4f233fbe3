/*
 * Backs a settings screen for an interval timer: onCreateView inflates the layout, binds plus and
 * minus controls for prep, work, rest, cooldown and rounds, seeds their labels, and wires each
 * control to one handler. Each handler changes one counter field and rewrites its label. For the
 * four timed phases it also recomputes a total from the sum of prep, work, rest and cooldown
 * seconds; rounds never enter the total. The minutes and seconds fields are scratch values shared
 * and overwritten by the handlers and display methods, and the handlers only work after
 * onCreateView has bound the views.
 */
package com.syrefen.shootinghelper.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrefen.shootinghelper.R;

public class TimerTestFragment extends Fragment {
    /**
     * Kept after onCreateView returns so the display methods can look up tv_total again on each
     * call.
     */
    View rootView;
    Button buttonStart;
    Button ButtonPlusPrep;
    TextView ButtonMinusPrep;
    TextView ButtonPlusWork;
    TextView ButtonMinusWork;
    TextView ButtonPlusRest;
    TextView ButtonMinusRest;
    TextView ButtonPlusRound;
    TextView ButtonMinusRound;
    TextView ButtonPlusCool;
    TextView ButtonMinusCool;
    TextView textViewWork;
    TextView textViewRest;
    TextView textViewCooldown;
    TextView textViewRound;
    EditText textViewPrep;
    /**
     * All four phase counters start at 10 seconds, which is why onCreateView seeds their labels
     * with 00.10 and the total with 0.40.
     */
    int prepSecs = 10;
    int workSecs = 10;
    int restSecs = 10;
    int coolSecs = 10;
    /**
     * Starts at 0; increaseRound adds one per click, and decreaseRound only lowers it while it is
     * above 1, so once raised it never drops below 1.
     */
    int rounds=0;
    int mintegerRound2=0;
    private Toolbar toolbar;
    private int TotalNumber;
    private TextView textViewTotal;
    /**
     * Shared results of the last minutes and seconds split; each increase and display method
     * overwrites them, so they only hold a meaningful value right after such a call.
     */
    private int seconds=0;
    private int minutes=0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_timer_test, container, false);
        buttonStart = rootView.findViewById(R.id.buttonStart);
        ButtonPlusPrep=rootView.findViewById(R.id.tv_plus);
        ButtonMinusPrep=rootView.findViewById(R.id.tv_munus);
        ButtonPlusWork=rootView.findViewById(R.id.tv_plus_work);
        ButtonMinusWork=rootView.findViewById(R.id.tv_minus_work);
        ButtonPlusRest=rootView.findViewById(R.id.btn_rest_plus);
        ButtonMinusRest=rootView.findViewById(R.id.btn_rest_minus);
        ButtonPlusRound=rootView.findViewById(R.id.btn_round_plus);
        ButtonMinusRound=rootView.findViewById(R.id.btn_round_minus);
        ButtonPlusCool=rootView.findViewById(R.id.btn_cool_plus);
        ButtonMinusCool=rootView.findViewById(R.id.btn_cool_minus);
        textViewRest=rootView.findViewById(R.id.tv_rest);
        textViewRound=rootView.findViewById(R.id.tv_round);
        textViewCooldown=rootView.findViewById(R.id.tv_coold);
        textViewPrep=rootView.findViewById(R.id.tv_prep);
        textViewWork=rootView.findViewById(R.id.tv_work);
        // Hard-coded labels matching the field defaults: 10 seconds for each phase and 0 rounds.
        textViewRest.setText("00.10");
        textViewRound.setText("0");
        textViewCooldown.setText("00.10");
        textViewPrep.setText("00.10");
        textViewWork.setText("00.10");


        textViewTotal = rootView.findViewById(R.id.tv_total);

        ButtonPlusPrep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increasePrep(v);
            }
        });
        ButtonMinusPrep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreasePrep(v);
            }
        });
        ButtonPlusWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               increaseWork(v);
            }
        });
        ButtonMinusWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseWork(v);
            }
        });

        ButtonPlusRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseRest(v);
            }
        });
        ButtonMinusRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseRest(v);
            }
        });

        ButtonPlusCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseCool(v);
            }
        });

        ButtonMinusCool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseCool(v);
            }
        });

        ButtonPlusRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               increaseRound(v);
            }
        });

        ButtonMinusRound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseRound(v);
            }
        });

        // The four 10-second defaults sum to 40 seconds, shown in the same minutes.seconds form
        // the display methods use.
        textViewTotal.setText("0.40");
        // The prep counter's 10 seconds, as the field above shows them: 0 minutes and 10 seconds.
        int input=prepSecs;

         minutes = input / 60;
         seconds = input % 60;

        // Logs the split at error level under the tag VALUE; no state changes here.
        Log.e("VALUE",String.valueOf(input)+"==================="+minutes+"::::"+seconds);

        return rootView;
    }

    /**
     * Adds one second, splits the new value into whole minutes and leftover seconds for the label,
     * then redraws the total. From the default, prepSecs becomes 11, the label reads 0.11, and the
     * total 11+10+10+10 = 41 shows as 0.41.
     */
    public void increasePrep(View view) {
        prepSecs = prepSecs + 1;
minutes = prepSecs / 60;
seconds = prepSecs % 60;

       textViewPrep.setText(minutes+"."+seconds);
       display(workSecs+prepSecs+coolSecs+restSecs);
    }

    /**
     * Acts only while prepSecs is above 1, so the counter stops at 1 and further clicks change
     * neither label nor total. The label is written as 00. followed by the raw seconds, not
     * through the minutes split used when increasing.
     */
    public void decreasePrep(View view) {
        if(prepSecs>1) {
            prepSecs = prepSecs - 1;
            textViewPrep.setText("00."+prepSecs);
            display(workSecs+prepSecs+coolSecs+restSecs);
        }
    }


    /**
     * Same steps as increasePrep applied to workSecs; the total goes through displayWork, which
     * formats exactly like display.
     */
    public void increaseWork(View view)
    {
        workSecs = workSecs + 1;
        minutes = workSecs / 60;
        seconds = workSecs % 60;
        textViewWork.setText(minutes+"."+seconds);
        displayWork(workSecs+prepSecs+coolSecs+restSecs);
    }

    /**
     * Same floor of 1 and same 00.-prefixed label as decreasePrep, applied to workSecs.
     */
    public void decreaseWork(View view) {
        if(workSecs>1) {
            workSecs = workSecs - 1;
            textViewWork.setText("00."+workSecs);
            display(workSecs+prepSecs+coolSecs+restSecs);
        }
    }

    /**
     * Same steps as increasePrep applied to restSecs, with the total drawn by displayRest.
     */
    public void increaseRest(View view)
    {
        restSecs = restSecs + 1;
        minutes = restSecs / 60;
        seconds = restSecs % 60;
        textViewRest.setText(minutes+"."+seconds);
        displayRest(workSecs+prepSecs+coolSecs+restSecs);

    }
    /**
     * Same floor of 1 and label form as decreasePrep, applied to restSecs.
     */
    public void decreaseRest(View view)
    {
        if (restSecs > 1) {
            restSecs = restSecs - 1;
            textViewRest.setText("00."+restSecs);
            display(workSecs+prepSecs+coolSecs+restSecs);
        }
    }



    /**
     * Same steps as increasePrep applied to coolSecs, with the total drawn by displayCool.
     */
    public void increaseCool(View view)
    {
        coolSecs = coolSecs + 1;
        minutes = coolSecs / 60;
        seconds = coolSecs % 60;
        textViewCooldown.setText(minutes+"."+seconds);
        displayCool(workSecs+prepSecs+coolSecs+restSecs);
    }

    public void decreaseCool(View view) {
        if(coolSecs>1) {
            coolSecs = coolSecs - 1;
            textViewCooldown.setText("00."+coolSecs);
            display(workSecs+prepSecs+coolSecs+restSecs);
        }
    }

    /**
     * Only the round label changes; the total ignores rounds, so no display method is called.
     */
    public void increaseRound(View view)
    {
        rounds = rounds + 1;
       textViewRound.setText(""+rounds);
    }

    public void decreaseRound(View view) {
        if(rounds>1) {
            rounds = rounds - 1;
            textViewRound.setText(""+rounds);
        }
    }


    /**
     * Splits a number of seconds into number / 60 minutes and number % 60 seconds, stores both in
     * the shared fields and writes minutes.seconds to tv_total: 41 gives 0.41 and 70 gives 1.10.
     * The view is looked up in rootView each time, so onCreateView must have run.
     */
    private void display(int number) {

        textViewTotal = rootView.findViewById(R.id.tv_total);
         minutes = number / 60;
         seconds = number % 60;


        textViewTotal.setText(minutes+"."+seconds);

    }
    /**
     * Same lookup, split and formatting as display; displayWork, displayCool and displayRest
     * differ only in which handler calls them.
     */
    private void displayWork(int number) {

        textViewTotal = rootView.findViewById(R.id.tv_total);
        minutes = number / 60;
        seconds = number % 60;


        textViewTotal.setText(minutes+"."+seconds);

    }
    private void displayCool(int number) {

        textViewTotal = rootView.findViewById(R.id.tv_total);

        minutes = number / 60;
        seconds = number % 60;


        textViewTotal.setText(minutes+"."+seconds);

    }
    private void displayRest(int number) {

        textViewTotal = rootView.findViewById(R.id.tv_total);
        minutes = number / 60;
        seconds = number % 60;


        textViewTotal.setText(minutes+"."+seconds);

    }

    /**
     * Uses local minutes and seconds, so the shared fields stay as they were. It relies on
     * textViewTotal already being set in onCreateView.
     */
    private void displayRound(int number) {

        int minutes = number / 60;
        int seconds = number % 60;


        textViewTotal.setText(minutes+"."+seconds);


    }
}
