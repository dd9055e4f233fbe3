/*
 * Shows one row per player of a final match with name, X count, score and logo, and lets the user
 * enter two shot values for the current step in a bottom sheet. Tapping a row's add-score control
 * stores that player's id and calls get_round, which fetches the player's two stored shots for
 * Match_ID and step, fills the sheet's fields and opens it. The sheet's save button sums the two
 * shots, counts exact tens, and passes everything to the caller's OnItemClickListener, including
 * the two score record ids kept from the fetch. The sheet, its fields and those ids live in
 * adapter fields shared by all rows, and the save button is only reachable once get_round has
 * shown the sheet. When the list holds a single player, its row instead opens ThankYouActivity
 * with the final score.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.InputF;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.ThankYouActivity;
import com.syrefen.shootinghelper.finalMatchResponseParser.PlayerListingwithScoresRespnseParser;
import com.syrefen.shootinghelper.responseparser.Shoot_Res;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Context is cast to Activity in onBindViewHolder and get_round, so the adapter must be built
 * with an Activity.
 */
public class Step2Adapter extends RecyclerView.Adapter<Step2Adapter.ViewHolder> {
    private Context mCtx;
    /**
     * Source of every row; getResults() is read again on each bind and click, so rows follow
     * whatever list this object holds at that moment.
     */
    private PlayerListingwithScoresRespnseParser playerListingWithScores;
    Shoot_Res shootResponse;
    private String PlayerID;
    private String SessionID;
    private String id1;
    private String id2;
    private String TotalSum;
    private String Totalx;
    private String UserId;
    /**
     * tenCountShoot1 and tenCountShoot2 are set to 1 or 0 on each save and summed into Totalx.
     */
    int tenCountShoot1;
    int tenCountShoot2;
    int tenCountShoot3;
    int tenCountShoot4;
    int tenCountShoot5;
    int tenCountShoot6;
    int tenCountShoot7;
    int tenCountShoot8;
    int tenCountShoot9;
    int tenCountShoot10;
    private ProgressDialog mProgressDialog;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    BottomSheetDialog bottomSheetDialog;
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    View bottomSheetView;
    /**
     * editTextShoot1 and editTextShoot2 point at the shoot1 and shoot2 fields of the most recently
     * built sheet; get_round fills them and the save button reads and then clears them.
     */
    EditText editTextShoot1, editTextShoot2, editTextShoot3, editTextShoot4, editTextShoot5, editTextShoot6, editTextShoot7, editTextShoot8, editTextShoot9, editTextShoot10;
    /**
     * step and Match_ID are fixed for the adapter's life and sent both to the fetch and, as text,
     * to the listener.
     */
    int step;
    String Match_ID;
    OnItemClickListener listener;

    public Step2Adapter(Context mCtx, PlayerListingwithScoresRespnseParser playerListingWithScores, int step, String match_ID, OnItemClickListener listener) {
        this.mCtx = mCtx;
        this.playerListingWithScores = playerListingWithScores;
        this.step = step;
        this.Match_ID = match_ID;
        this.listener = listener;
        // One non-cancellable progress dialog is reused for every fetch: get_round shows it and
        // both network callbacks dismiss it.
        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        imageLoader = ImageLoader.getInstance();
        // The player drawable stands in while loading, for an empty URI and on failure; images are
        // cached in memory and on disk and decoded as RGB_565 to use less memory per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Configures the shared ImageLoader singleton with defaults before onBindViewHolder calls
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_step2_players_row, null);
        // Every new view holder builds a new sheet and dialog and overwrites the adapter-wide
        // fields, so the save button, get_round and the listeners set in onBindViewHolder all act
        // on the sheet created most recently.
        bottomSheetView = inflater.inflate(R.layout.activity_step2_add_score, null);
        bottomSheetDialog = new BottomSheetDialog(mCtx);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        // Registers whatever object bottomSheetCallback holds at this moment; onBindViewHolder
        // assigns a new one on each bind.
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        Button button = bottomSheetView.findViewById(R.id.save);

        // Both shot fields get the same InputF instance, built with bounds 0.0 and 10.9, as their
        // only filter, and take decimal numbers.
        InputF inputFilter = new InputF(Double.valueOf("0.0"), Double.valueOf("10.9"));
        editTextShoot1 = bottomSheetView.findViewById(R.id.shoot1);
        editTextShoot2 = bottomSheetView.findViewById(R.id.shoot2);

        editTextShoot1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editTextShoot2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        editTextShoot1.setFilters(new InputFilter[]{inputFilter});
        editTextShoot2.setFilters(new InputFilter[]{inputFilter});

        System.out.println("Alex " + Match_ID + "====" + step);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shoot1 = editTextShoot1.getText().toString();
                String shoot2 = editTextShoot2.getText().toString();
                // An empty field counts as 0; for example a blank first shot and "9.5" give
                // TotalSum "9.5".
                if (shoot1.equals("")) {
                    shoot1 = "0";
                }
                if (shoot2.equals("")) {
                    shoot2 = "0";
                }

                // If either text is not a parsable number, parseDouble throws here and nothing
                // reaches the listener.
                double sum = Double.parseDouble(shoot1) + Double.parseDouble(shoot2);
                TotalSum = String.valueOf(sum);

                // A shot entered as exactly "10" counts towards the X total
                if (shoot1.equals("10")) {
                    tenCountShoot1 = 1;
                } else {
                    tenCountShoot1 = 0;
                }
                if (shoot2.equals("10")) {
                    tenCountShoot2 = 1;
                } else {
                    tenCountShoot2 = 0;
                }
                // Example: shots "10" and "9.5" give TotalSum "19.5" and Totalx "1"; "10.0" does
                // not count, since only the exact text is compared.
                int totalX = tenCountShoot1 + tenCountShoot2;
                Totalx = String.valueOf(totalX);


                // The values are already captured in shoot1 and shoot2, so clearing the fields
                // after the callback does not change what the listener got.
                bottomSheetDialog.cancel();
                // Arguments follow the interface's order: player, total, X count, match, step as
                // text, user, session, the two record ids from get_round, then the raw shot texts
                // with blanks turned into "0".
                listener.onItemClick(PlayerID, TotalSum, Totalx, Match_ID, String.valueOf(step), UserId, SessionID, id1, id2, shoot1, shoot2);
                editTextShoot1.setText("");
                editTextShoot2.setText("");


            }
        });

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textViewTitle.setText(playerListingWithScores.getResults().get(position).getPlayer_name());
        holder.textViewRound.setText("X - " + playerListingWithScores.getResults().get(position).getX());
        // The logo file name from the result is appended to a fixed upload path; the player
        // placeholder covers loading and failure.
        String logoURL = "https://scores.example/assets/uploads/logo/players/" + playerListingWithScores.getResults().get(position).getPlayer_logo();

        imageLoader.displayImage(logoURL, holder.imageView, options);

        // User and session ids are re-read on each bind and kept in fields that get_round and the
        // save button send later.
        UserId = CommonMethods.getID((Activity) mCtx);
        SessionID = CommonMethods.Sessionid((Activity) mCtx);

        // A score with a decimal point is shown to one place, e.g. "9.50" becomes "9.5"; a whole
        // score is shown as is, and a parse failure falls back to the raw text.
        try {
            String t = "" + playerListingWithScores.getResults().get(position).getScore();
            if (t.contains(".")) {
                holder.textViewTotalScore.setText(String.format("%.1f", Float.parseFloat(t)));
            } else {
                holder.textViewTotalScore.setText("" + playerListingWithScores.getResults().get(position).getScore());
            }
        } catch (Exception e) {
            holder.textViewTotalScore.setText("" + playerListingWithScores.getResults().get(position).getScore());
        }

        // Exactly one result switches the row to a View action that opens ThankYouActivity with
        // that player's score, X and player id; with two or more results each row fetches and
        // edits its shots.
        if (playerListingWithScores.getResults().size() - 1 == 0) {
            holder.textViewVAddScore.setText("View");
            holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, ThankYouActivity.class);
                    intent.putExtra("Score", playerListingWithScores.getResults().get(position).getScore());
                    intent.putExtra("X", playerListingWithScores.getResults().get(position).getX());
                    intent.putExtra("PID", playerListingWithScores.getResults().get(position).getPlayerId());
                    mCtx.startActivity(intent);
                }
            });
        } else {

            holder.textViewVAddScore.setClickable(true);
            holder.textViewVAddScore.setVisibility(View.VISIBLE);

            holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PlayerID is stored before the fetch so the later save reports the player
                    // whose row was tapped.
                    PlayerID = playerListingWithScores.getResults().get(position).getPlayerId();
                    get_round(PlayerID);
                }
            });
        }

        // These listeners are set on the shared dialog on every bind, each bind replacing the
        // previous ones.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal, by save or otherwise, leaves the sheet collapsed; get_round
                // expands it again before the next show.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet down to hidden dismisses the dialog, which in turn runs the
                // collapse in the dismiss listener.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
    }

    @Override
    public int getItemCount() {
        return playerListingWithScores.getResults().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewTotalScore, textViewRank, textViewRound, textViewVAddScore;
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

    /**
     * Fetches the two stored shot records of player id for Match_ID and step, keeps their record
     * ids, prefills the sheet and shows it; a non-200 code, empty body or missing result shows a
     * toast instead, and a network failure shows another toast and logs the message.
     */
    private void get_round(String id) {
        mProgressDialog.show();

        // Lenient Gson lets the converter accept JSON that strict parsing would reject.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // A new Retrofit instance is built per fetch on the fixed API base URL, using the client
        // builder held in NewMatchTeamListingAdapter.httpClient.
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl("https://scores.example/index.php/api/")
                        .client(NewMatchTeamListingAdapter.httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
        APIInterface api = retrofit.create(APIInterface.class);
        // step is turned into text with + ""; SessionID and UserId are the values left by the last
        // bind.
        Call<Shoot_Res> call = api.playerWiseFinalMatchScoreWithSteps(Match_ID, "frontend-client", "shootinghelper", SessionID, "application/json", UserId, id, step + "");
        call.enqueue(new Callback<Shoot_Res>() {
            @Override
            public void onResponse(Call<Shoot_Res> call, Response<Shoot_Res> response) {
                // If the Activity was destroyed while the request was in flight, the callback
                // returns without touching the dialog or views.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                shootResponse = response.body();
                System.out.println("body" + response.body());
                if (response.code() == 200 && shootResponse != null && shootResponse.getResult() != null) {


                    // The result must hold at least two entries; entry 0 is shot 1 and entry 1 is
                    // shot 2, and their record ids are kept as text for the save listener.
                    id1 = shootResponse.getResult().get(0).getFinal_match_ind_scores_id() + "";
                    id2 = shootResponse.getResult().get(1).getFinal_match_ind_scores_id() + "";


                    // The fields are cleared first, so a stored "0" leaves the field blank rather
                    // than with the last player's shot; the save handler turns blank back into "0".
                    editTextShoot1.setText("");
                    editTextShoot2.setText("");
                    // Example: a stored "7.50" is prefilled as "7.5" and a stored "8" as "8".
                    if (!(shootResponse.getResult().get(0).getInd_scores() + "").equals("0")) {
                        String t = "" + shootResponse.getResult().get(0).getInd_scores();
                        if (t.contains(".")) {
                            editTextShoot1.setText("" + String.format("%.1f", Float.parseFloat(t)));

                        } else {
                            editTextShoot1.setText("" + t);
                        }
                    }


                    // Same prefill rule for the second shot, read from entry 1.
                    if (!shootResponse.getResult().get(1).getInd_scores().equals("0")) {
                        String t = "" + shootResponse.getResult().get(1).getInd_scores();
                        if (t.contains(".")) {
                            editTextShoot2.setText("" + String.format("%.1f", Float.parseFloat(t)));

                        } else {
                            editTextShoot2.setText("" + t);
                        }
                    }
                    // Set to expanded before showing, undoing the collapse the dismiss listener
                    // applied.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetDialog.show();
                } else {
                    Toast.makeText(mCtx, "No data available ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Shoot_Res> call, Throwable t) {
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong !", Toast.LENGTH_SHORT).show();
                // String.valueOf turns a null message into the text "null".
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Formats a numeric string with at least one integer digit and exactly one decimal, e.g. "7"
     * gives "7.0" and "12.34" gives "12.3"; non-numeric input makes parseDouble throw.
     */
    public String formatFigureOnePlace(String points) {
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(Double.parseDouble(points));
    }

    /**
     * Implemented by the caller to handle a save; every value arrives as a string, with step,
     * total and X count already converted to text.
     */
    public interface OnItemClickListener {
        void onItemClick(String PlayerID, String TotalSum, String Totalx, String Match_ID, String step, String UserId, String SessionID, String Id1, String Id2, String s1, String s2);
    }
}
