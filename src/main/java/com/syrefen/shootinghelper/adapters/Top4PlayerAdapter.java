/*
 * Shows a final match's top players in a RecyclerView and sends one player's ten-shot score to the
 * server. Each row shows the player's name, photo and either "Add Score" or the current score.
 * Tapping that label tells the caller's listener, highlights the row and stores the player's ID. A
 * bottom sheet built in onCreateViewHolder holds ten shot fields; its save button sums them,
 * counts shots entered as exactly "10" and calls addScore. addScore posts the player ID, total and
 * count through Retrofit with the user and session IDs read during binding, so PlayerID is set
 * only after a row's label has been tapped.
 */
package com.syrefen.shootinghelper.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.syrefen.shootinghelper.finalMatchResponseParser.FinalMatchTopPlayerListingRespnseParser;
import com.syrefen.shootinghelper.finalMatchResponseParser.TopPlayerResult;
import com.syrefen.shootinghelper.requestParser.AddScoreFInalMatchRequest;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Top4PlayerAdapter extends RecyclerView.Adapter<Top4PlayerAdapter.ViewHolder> {

    private Context mCtx;
    private FinalMatchTopPlayerListingRespnseParser finalMatchTopPlayerListingRespnseParser;
    TextView textViewTitle;
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    /**
     * The ten shot fields of the bottom sheet. They are reassigned on every onCreateViewHolder
     * call, so they point at the sheet built by the latest call, which is also the one
     * bottomSheetDialog holds.
     */
    EditText editTextShoot1,editTextShoot2,editTextShoot3,editTextShoot4,editTextShoot5,editTextShoot6,editTextShoot7,editTextShoot8,editTextShoot9,editTextShoot10;
    private ProgressDialog mProgressDialog;
    /**
     * matchID comes from the constructor and is passed to addscoreFinalMatch. UserId and SessionID
     * are read from the activity on each bind and sent with the same request.
     */
    private String matchID,UserId,SessionID;
    /**
     * The count of shots entered as "10" and the sum of all shots, kept as strings, which is the
     * form the request setters are given. Both start at "0" and are rewritten on each save.
     */
    private String Totalx="0";
    private String TotalSum ="0";
    /**
     * One flag per shot field: 1 when that field's text is exactly "10", 0 otherwise.
     */
    int X,X1,X2,X3,X4,X5,X6,X7,X8,X9;
    private String PlayerID;
    /**
     * Adapter position of the highlighted row. No position equals -1, so no row is highlighted
     * until a label is tapped.
     */
    int selected =-1 ;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    OnItemClickListener listener;

    /**
     * Callback to the hosting screen with the position of the row whose score label was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Top4PlayerAdapter(Context mCtx, FinalMatchTopPlayerListingRespnseParser finalMatchTopPlayerListingRespnseParser,String matchID,OnItemClickListener listener) {
        this.mCtx = mCtx;
        this.finalMatchTopPlayerListingRespnseParser = finalMatchTopPlayerListingRespnseParser;
        this.matchID = matchID;
        this.listener = listener;
        // The dialog can't be cancelled by back or outside touches, so it stays up until
        // addScore's callback dismisses it.
        mProgressDialog = new ProgressDialog(mCtx);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        // ImageLoader is a process-wide singleton. The options show the player drawable while
        // loading, for an empty URI and on failure. They cache in memory and on disk, honour EXIF
        // rotation, and decode to RGB_565, which uses two bytes per pixel instead of four for
        // ARGB_8888.
        imageLoader=ImageLoader.getInstance();
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.player)
                .showImageForEmptyUri(R.drawable.player)
                .showImageOnFail(R.drawable.player)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mCtx));
    }

    @NonNull
    @Override
    public Top4PlayerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.activity_top_four_players_row, null);
        // The score sheet is inflated and wrapped in a fresh BottomSheetDialog once per created
        // view holder, replacing the shared sheet fields each time.
        bottomSheetView = inflater.inflate(R.layout.activity_add_score, null);
        bottomSheetDialog = new BottomSheetDialog(mCtx);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        Button btn_save = bottomSheetView.findViewById(R.id.save);

        // A single filter instance is shared by all ten fields.
        InputF inputFilter = new InputF(0.0, 10.9);
        editTextShoot1 = bottomSheetView.findViewById(R.id.shoot1);
        editTextShoot2 = bottomSheetView.findViewById(R.id.shoot2);
        editTextShoot3 = bottomSheetView.findViewById(R.id.shoot3);
        editTextShoot4 = bottomSheetView.findViewById(R.id.shoot4);
        editTextShoot5 = bottomSheetView.findViewById(R.id.shoot5);
        editTextShoot6 = bottomSheetView.findViewById(R.id.shoot6);
        editTextShoot7 = bottomSheetView.findViewById(R.id.shoot7);
        editTextShoot8 = bottomSheetView.findViewById(R.id.shoot8);
        editTextShoot9 = bottomSheetView.findViewById(R.id.shoot9);
        editTextShoot10= bottomSheetView.findViewById(R.id.shoot10);

        // Decimal number keyboard, so shots such as 9.7 can be typed.
        editTextShoot1.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot3.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot4.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot5.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot6.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot7.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot8.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot9.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        editTextShoot10.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // each shot is limited to the range 0 - 10.9
        editTextShoot1.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot2.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot3.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot4.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot5.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot6.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot7.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot8.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot9.setFilters(new InputFilter[]{ inputFilter });
        editTextShoot10.setFilters(new InputFilter[]{ inputFilter });


        // Save reads all ten fields. Blank fields add 0 to the sum and 0 to the "10" count.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String shoot1 = editTextShoot1.getText().toString();
                String shoot2= editTextShoot2.getText().toString();
                String shoot3 = editTextShoot3.getText().toString();
                String shoot4= editTextShoot4.getText().toString();
                String shoot5 = editTextShoot5.getText().toString();
                String shoot6= editTextShoot6.getText().toString();
                String shoot7 = editTextShoot7.getText().toString();
                String shoot8= editTextShoot8.getText().toString();
                String shoot9 = editTextShoot9.getText().toString();
                String shoot10= editTextShoot10.getText().toString();


                // Blank fields are skipped rather than parsed, since Double.parseDouble("") throws
                // NumberFormatException. Example: "9.5", "10" and eight blanks give a sum of 19.5.
                double sum=0;
                if (shoot1 != null && !shoot1.equals("")) {
                    sum += Double.parseDouble(shoot1);
                }
                if (shoot2 != null && !shoot2.equals("")) {
                    sum += Double.parseDouble(shoot2);
                }
                if (shoot3 != null && !shoot3.equals("")) {
                    sum += Double.parseDouble(shoot3);
                }
                if (shoot4 != null && !shoot4.equals("")) {
                    sum += Double.parseDouble(shoot4);
                }
                if (shoot5 != null && !shoot5.equals("")) {
                    sum += Double.parseDouble(shoot5);
                }
                if (shoot6 != null && !shoot6.equals("")) {
                    sum += Double.parseDouble(shoot6);
                }
                if (shoot7 != null && !shoot7.equals("")) {
                    sum += Double.parseDouble(shoot7);
                }
                if (shoot8 != null && !shoot8.equals("")) {
                    sum += Double.parseDouble(shoot8);
                }
                if (shoot9 != null && !shoot9.equals("")) {
                    sum += Double.parseDouble(shoot9);
                }
                if (shoot10 != null && !shoot10.equals("")) {
                    sum += Double.parseDouble(shoot10);
                }
                // String.valueOf(double) gives a decimal form, e.g. 19.5 becomes "19.5" and 20
                // becomes "20.0".
                TotalSum = String.valueOf(sum);

                // The test compares text, not value: "10" sets the flag, but "10.0" or "10.5"
                // leave it 0.
                if(shoot1.equals("10"))
                    X=1;
                else
                    X=0;
                if(shoot2.equals("10"))
                    X1=1;
                else
                    X1=0;
                if(shoot3.equals("10"))
                    X2=1;
                else
                    X2=0;
                if(shoot4.equals("10"))
                    X3=1;
                else
                    X3=0;
                if(shoot5.equals("10"))
                    X4=1;
                else
                    X4=0;
                if(shoot6.equals("10"))
                    X5=1;
                else
                    X5=0;
                if(shoot7.equals("10"))
                    X6=1;
                else
                    X6=0;
                if(shoot8.equals("10"))
                    X7=1;
                else
                    X7=0;
                if(shoot9.equals("10"))
                    X8=1;
                else
                    X8=0;
                if(shoot10.equals("10"))
                    X9=1;
                else
                    X9=0;



                // Example: shots "10", "9.8", "10" and seven blanks give a total of 2, so Totalx
                // is "2".
                int total = X+X1+X2+X3+X4+X5+X6+X7+X8+X9;

                Totalx = String.valueOf(total);

                System.out.println("SUM "+TotalSum +"===="+Totalx);

                // When offline, nothing is sent and no message is shown; the fields keep their
                // values.
                if(CommonMethods.isOnline(mCtx)){
                    addScore();}

            }

        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Top4PlayerAdapter.ViewHolder holder, int position) {
        // Row data comes from the result list at this position. The name is set through the
        // adapter-level textViewTitle, which the ViewHolder constructor assigns.
        textViewTitle.setText(finalMatchTopPlayerListingRespnseParser.getResult().get(position).getPlayerName());
        // Marking the holder non-recyclable keeps RecyclerView from reusing it for other
        // positions, so each bound row keeps its own views and click listener.
        holder.setIsRecyclable(false);
        imageLoader.displayImage("https://scoreboard.example/assets/uploads/logo/players/"+finalMatchTopPlayerListingRespnseParser.getResult().get(position).getPlayerLogo(), holder.imageView, options);

        // The user and session IDs are refreshed on every bind and later read by addScore. mCtx
        // must be an Activity, or this cast throws ClassCastException.
        UserId = CommonMethods.getID((Activity) mCtx);
        SessionID = CommonMethods.Sessionid((Activity) mCtx);


        // getTs() is turned into text, so a score of 0 shows "Add Score". A score of "0.0" does
        // not match; it falls to the other branch and shows "Score: 0.0".
        if ((finalMatchTopPlayerListingRespnseParser.getResult().get(position).getTs() + "").equals("0"))
        {
            holder.textViewVAddScore.setText("Add Score");
        } else {
            try {
               String t = finalMatchTopPlayerListingRespnseParser.getResult().get(position).getTs() + "";
               // A decimal score is rounded to one place, e.g. "9.75" shows "Score: 9.8". A whole
               // score such as "95" is shown as it is.
               if(t.contains(".")){
                   holder.textViewVAddScore.setText("Score: " + (String.format("%.1f", Float.parseFloat(t))));
               }
               else {
                   holder.textViewVAddScore.setText("Score: " +  t + "");
               }
           } catch (Exception e) {
               // If the text can't be parsed as a float, the raw value is shown, with no space
               // after the colon.
               holder.textViewVAddScore.setText("Score:" + finalMatchTopPlayerListingRespnseParser.getResult().get(position).getTs());
            }
        }
        // Only the row at selected gets viewscorebg2; every other row is reset to viewscorebg.
        // This matters because every row is rebound after a tap.
        if(selected == position){
            holder.textViewVAddScore.setBackground(mCtx.getDrawable(R.drawable.viewscorebg2));
        }else{
            holder.textViewVAddScore.setBackground(mCtx.getDrawable(R.drawable.viewscorebg));
        }
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {


            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Collapsing on dismiss makes the sheet reopen collapsed rather than in the state
                // it was left in.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


            }
        });

        holder.textViewVAddScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the selection changes. The tapped row's player is the
                // one addScore sends. notifyDataSetChanged then rebinds every row so that only the
                // tapped row keeps the highlight.
                listener.onItemClick(position);

                selected= position;
                // Each tap overwrites PlayerID, so a later save sends whichever player was tapped
                // last.
                PlayerID = finalMatchTopPlayerListingRespnseParser.getResult().get(position).getPlayerId();

                notifyDataSetChanged();
            }
        });
        // Dismisses the dialog when the sheet is dragged fully hidden. The field is replaced on
        // each bind and only takes effect once a later onCreateViewHolder passes it to
        // setBottomSheetCallback.
        bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
        // The row count is the size of the parser's result list, so getResult() must not be null.
        return finalMatchTopPlayerListingRespnseParser.getResult().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewRating, textViewcount, textViewVAddScore ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.pic);
            textViewVAddScore = itemView.findViewById(R.id.add_score);
        }
    }

    /**
     * Sends TotalSum, Totalx and PlayerID as they stand when called, so the save handler fills the
     * first two just before calling. The progress dialog stays up until one of the callbacks
     * dismisses it.
     */
    public void addScore() {
        mProgressDialog.show();
        // Lenient Gson accepts slightly malformed JSON in replies. The same instance serialises
        // the request for the log line below.
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // A new Retrofit instance is built on each call, reusing the OkHttp client builder held by
        // NewMatchTeamListingAdapter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://scoreboard.example/index.php/api/")
                .client(NewMatchTeamListingAdapter.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIInterface service
                = retrofit.create(APIInterface.class);

        AddScoreFInalMatchRequest addScoreFInalMatchRequest = new AddScoreFInalMatchRequest();
        addScoreFInalMatchRequest.setPlayerId(PlayerID);
        addScoreFInalMatchRequest.setScores(TotalSum);
        addScoreFInalMatchRequest.setX(Totalx);

        String requestInString = gson.toJson(addScoreFInalMatchRequest);
        Log.e("REQUEST_ADD_SCORE", requestInString);

        // The request object goes as the body. matchID, the user ID and the session ID are passed
        // as separate arguments next to fixed values.
        Call<SignupResponse> call
                = service.addscoreFinalMatch(matchID,"1",addScoreFInalMatchRequest, "frontend-client","YOUR_AUTH_KEY", "application/json" ,UserId,SessionID);
        call.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // The callback runs after the network call ends. If the activity was destroyed
                // meanwhile, it returns before touching dialogs or toasts tied to that activity,
                // leaving the progress dialog as is.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                SignupResponse signupResponse = response.body();
                // Success is judged by the status field in the body, not by the HTTP code. Only
                // 200 counts; a non-2xx reply has no body and shows the HTTP message.
                if (signupResponse != null && signupResponse.getStatus() == 200) {
                    Log.e("response-success", response.body().toString());
                    String json = gson.toJson(signupResponse);
                    Log.e("RESponse", json);
                    // On success the sheet is closed and the ten fields are cleared, so the next
                    // entry starts blank. The list is not rebound here, so the row keeps its old
                    // score text.
                    bottomSheetDialog.cancel();

                    editTextShoot1.setText("");
                    editTextShoot2.setText("");
                    editTextShoot3.setText("");
                    editTextShoot4.setText("");
                    editTextShoot5.setText("");
                    editTextShoot6.setText("");
                    editTextShoot7.setText("");
                    editTextShoot8.setText("");
                    editTextShoot9.setText("");
                    editTextShoot10.setText("");

                    Toast.makeText(mCtx, signupResponse.getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    // The alert text comes from the body when one was parsed, and otherwise from
                    // the HTTP status message.
                    CommonMethods.showAlert("" + (signupResponse != null ? signupResponse.getMessage() : response.message()), (Activity) mCtx);

                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                // Network and conversion failures arrive here. The same destroyed-activity check
                // runs before the dialog is dismissed.
                if (((Activity) mCtx).isDestroyed()) return;
                mProgressDialog.dismiss();
                Toast.makeText(mCtx, "Something went wrong !", Toast.LENGTH_SHORT).show();
                Log.e("Error", String.valueOf(t.getMessage()));
            }
        });
    }

}
