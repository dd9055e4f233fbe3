/*
 * Lists a final match's players with their X count and total score, and lets the user post two
 * shot scores for one player through a bottom sheet. onCreateViewHolder builds the sheet and its
 * save handler. Each bind reads the user and session ids and makes the row's add-score tap store
 * that row's player id and open the sheet. Save parses both shots into a sum and a count of shots
 * entered as exactly "10", and when online addScore posts them. The sheet, the chosen player id
 * and the two computed strings sit in adapter fields shared by all rows, so a save sends for the
 * player tapped last.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.requestParser.AddScoreFInalMatchRequest;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalMatchAdapter extends RecyclerView.Adapter<FinalMatchAdapter.ViewHolder> {

    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private Context mCtx;
    private PlayerListingwithScoresRespnseParser playerListingWithScores;
    /**
     * One modal dialog for every request: back presses and outside taps cannot close it, so only
     * addScore's callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private String UserId, SessionID;

    BottomSheetBehavior bottomSheetBehavior;
    View bottomSheetView;

    /**
     * Set by a row's add-score tap and read by addScore; it holds whichever row was tapped last.
     */
    private String PlayerID;

    public FinalMatchAdapter(Context mCtx, PlayerListingwithScoresRespnseParser playerListingWithScores) {
        this.mCtx = mCtx;
        this.playerListingWithScores = playerListingWithScores;
        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_final_match_row, null);

        // Each new holder replaces the shared sheet fields, and the row listeners read those
        // fields when tapped, so every row opens the sheet built last.
        bottomSheetView = inflater.inflate(R.layout.activity_step2_add_score, null);
        bottomSheetDialog = new BottomSheetDialog(mCtx);
        bottomSheetDialog.setContentView(bottomSheetView);
        // The behaviour is taken from the container the dialog wraps the content in, which only
        // exists after setContentView; from throws if that parent has no bottom-sheet behaviour.
        bottomSheetBehavior = BottomSheetBehavior
                .from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        final Button save = bottomSheetView.findViewById(R.id.save);
        editTextShoot1 = bottomSheetView.findViewById(R.id.shoot1);
        editTextShoot2 = bottomSheetView.findViewById(R.id.shoot2);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Score1 = editTextShoot1.getText().toString();
                String Score2 = editTextShoot2.getText().toString();

                // Empty or non-numeric text asks for both shots, and nothing is sent.
                int f1, f2;
                try {
                    f1 = Integer.parseInt(Score1);
                    f2 = Integer.parseInt(Score2);
                } catch (NumberFormatException e) {
                    Toast.makeText(mCtx, "Please enter the score of both shots", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: shots "10" and "9" give sum 19, stored as TotalSum "19".
                int sum = f1 + f2;
                TotalSum = String.valueOf(sum);

                // Only the exact text "10" counts as an X, so "010" adds 10 to the sum but nothing
                // here; with "10" and "9", X is 1, X1 is 0 and Totalx becomes "1".
                if (Score1.equals("10"))
                {
                     X=1;
                }else{
                     X=0;
                }

                if (Score2.equals("10"))
                {
                    X1=1;
                }else{
                    X1=0;
                }

                int total = X+X1;

                Totalx=String.valueOf(total);

                System.out.println("SUM "+TotalSum +"===="+ Totalx);

                // Offline, nothing is sent and no message appears; the sheet stays open with the
                // entered text.
                if (CommonMethods.isOnline(mCtx)) {
                    addScore();
                }


            }

        });

        return new ViewHolder(view);
    }

    /**
     * Written by the save handler and read by addScore, so addScore sees null values if it runs
     * before any save.
     */
    private String TotalSum,Totalx;

    int X,X1,X2,X3,X4,X5,X6,X7,X8,X9;

    EditText editTextShoot1, editTextShoot2, editTextShoot3, editTextShoot4, editTextShoot5,
            editTextShoot6, editTextShoot7, editTextShoot8, editTextShoot9, editTextShoot10;

    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textViewTitle.setText(playerListingWithScores.getResults().get(position).getPlayerId());
        holder.textViewRound.setText("Total X: " + playerListingWithScores.getResults().get(position).getX());
        holder.textViewTotalScore.setText("Total Score: " + playerListingWithScores.getResults().get(position).getScore());

        // The context must be an Activity, or these casts and the ones in addScore throw
        // ClassCastException; the ids are re-read on each bind and kept in shared fields for
        // addScore's request.
        UserId = CommonMethods.getID((Activity) mCtx);
        SessionID=CommonMethods.Sessionid((Activity) mCtx);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        // Registered again on each bind, replacing the sheet's previous listener.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED); //when close button also collapsed
            }
        });
        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured when this row was bound.
                PlayerID = playerListingWithScores.getResults().get(position).getPlayerId();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetDialog.show();

            }
        });

        // Rebuilt on each bind; once the sheet is dragged to the hidden state the dialog is
        // dismissed.
        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };

    }



    @Override
    public int getItemCount() {
        return playerListingWithScores.getResults().size();
    }

    /**
     * Builds a new Retrofit client per call and posts the last tapped player's id with the sum and
     * X count from the latest save; the progress dialog blocks the screen until a callback closes
     * it.
     */
    public void addScore() {

        mProgressDialog.show();

        final Gson gson = new GsonBuilder().setLenient().create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scores.example/index.php/api/")
                .client(NewMatchTeamListingAdapter.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        AddScoreFInalMatchRequest addScoreFInalMatchRequest = new AddScoreFInalMatchRequest();
        addScoreFInalMatchRequest.setPlayerId(PlayerID);
        addScoreFInalMatchRequest.setScores(TotalSum);
        addScoreFInalMatchRequest.setX(Totalx);

        Log.e("REQUESTLOG", gson.toJson(addScoreFInalMatchRequest));

        APIInterface mSearchApiService = retrofit.create(APIInterface.class);
        Call<SignupResponse> call = mSearchApiService.addscoreFinalMatch("5", "1", addScoreFInalMatchRequest, "frontend-client", "YOUR_AUTH_KEY", "application/json", UserId, SessionID);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // If the activity is already destroyed, the callback stops before touching any
                // dialog or toast.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();

                // Retrofit gives a null body for a non-2xx HTTP status; the alert then shows the
                // HTTP message.
                SignupResponse signupResponse = response.body();
                if(signupResponse != null && signupResponse.getStatus() == 200) {
                    // Cancelling fires the dismiss listener, which collapses the sheet; on any
                    // other status the sheet stays open so the same scores can be sent again.
                    bottomSheetDialog.cancel();
                    Toast.makeText(mCtx, signupResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    CommonMethods.showAlert("" + (signupResponse != null ? signupResponse.getMessage() : response.message()),(Activity)mCtx);
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                // Reached on network or parsing failure, where no server message exists.
                Toast.makeText(mCtx , "Something went wrong !",Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });

    }


    //the class is hodling the list view
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewVAddScore, textViewRound, textViewRank, textViewTotalScore;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.pic);
            textViewVAddScore = itemView.findViewById(R.id.add_score);
            textViewRound = itemView.findViewById(R.id.total_round);
            textViewRank = itemView.findViewById(R.id.rank);
            textViewTotalScore = itemView.findViewById(R.id.total_score);
        }
    }
}
