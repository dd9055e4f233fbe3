/*
 * Lists meditation sounds from a Get_Sounds object, showing each file name without its extension.
 * A tap opens SoundActivity with the sound's position, a relative path under the medLib upload
 * folder and the display name. A long press on the row's image asks for confirmation and then
 * sends a removal request through Retrofit. Only an HTTP 200 answer removes the entry from the
 * list and refreshes the view. User and session ids are read in onBindViewHolder and kept in
 * fields that remove_sound sends, so a bind must have run before a delete.
 */
package com.syrefen.shootinghelper.adapters.final_match;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Get_Sounds;
import com.syrefen.shootinghelper.activities.SoundActivity;
import com.syrefen.shootinghelper.fragments.TeamsFragment;
import com.syrefen.shootinghelper.responseparser.SignupResponse;
import com.syrefen.shootinghelper.utils.CommonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Meditation_adapter extends RecyclerView.Adapter<Meditation_adapter.ViewHolder> {

    Context mCtx;
    Get_Sounds sounds ;
    /**
     * A single progress dialog, created with the adapter's context, is shown for every delete
     * request and dismissed when the request ends.
     */
    ProgressDialog mProgressDialog;
    String UserId,SessionID;

    private int positon ;

    public Meditation_adapter(Context mCtx, Get_Sounds sounds) {
        this.mCtx = mCtx;
        this.sounds = sounds;
        mProgressDialog = new ProgressDialog(mCtx);
    }

    @NonNull
    @Override
    public Meditation_adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.sound_row, null);
        return new Meditation_adapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull Meditation_adapter.ViewHolder holder, int position) {
        // These ids are reread on every bind and stored in fields, so remove_sound sends the
        // values from the most recent bind.
        UserId = CommonMethods.getID(mCtx);
        SessionID = CommonMethods.Sessionid(mCtx);

        // show the file name without its extension
        try {
            String filename =  sounds.getSounds().get(position).getMed_sounds();
            // split takes a regex, so the dot is escaped. Only the text before the first dot is
            // kept, so "rain.forest.mp3" becomes "rain". A null name throws inside the try and
            // leaves the title as it was.
            String name = filename.split("\\.")[0];
            holder.textViewTitle.setText(name);
        }
        catch (Exception e){

        }

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                confirmDelete(position);

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This is the same name derivation as above. A sound with no file name has
                // nothing to play, so the tap is ignored.
                String filename =  sounds.getSounds().get(position).getMed_sounds();
                if (filename == null) return;
                String name = filename.split("\\.")[0];
                Intent intent = new Intent(mCtx, SoundActivity.class);
                intent.putExtra("Position", position);
                // The url extra is a server-relative path made of the upload folder and the full
                // file name, extension included.
                intent.putExtra("url", "assets/uploads/medLib/"+ sounds.getSounds().get(position).getMed_sounds());
                intent.putExtra("name", name);
                mCtx.startActivity(intent);

            }
        });
    }

    private void confirmDelete(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setMessage("Do you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                remove_sound(position);
            }
        });
        // A null listener for "No" closes the dialog without sending a request.
        builder.setNegativeButton("No", null);

        builder.show();

    }


    public void remove_sound(int position) {
        mProgressDialog.show();

        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // A new Retrofit client is built for each delete, using the shared OkHttp builder from
        // TeamsFragment and a lenient Gson converter.
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl("https://scores.example/index.php/api/")
                        .client(TeamsFragment.httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
        final APIInterface apiInterface = retrofit.create(APIInterface.class);

        // The request sends the sound's id and file name, fixed client strings, and the user and
        // session ids stored at bind time.
        Call<SignupResponse> call = apiInterface.remove_sound( sounds.getSounds().get(position).getId(), sounds.getSounds().get(position).getMed_sounds(),
                "frontend-client", "YOUR_API_KEY",
                UserId,SessionID);
        call.enqueue(new Callback<SignupResponse>() {
                              @Override
                              public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                                  // The cast means this adapter must be given an Activity as
                                  // context. Once that Activity is destroyed, the callback returns
                                  // before touching the dialog or the list.
                                  if (((Activity) mCtx).isDestroyed()) return;

                                  mProgressDialog.dismiss();

                                      // Any other status only closes the dialog, leaving the list
                                      // unchanged and showing no message.
                                      if (response.code()== 200){
                                          // The entry at the position captured when the row was
                                          // bound is removed, and notifyDataSetChanged redraws
                                          // every row.
                                          sounds.getSounds().remove(position);
                                          notifyDataSetChanged();
                                      }

                              }

                              @Override
                              public void onFailure(Call<SignupResponse> call, Throwable t) {
                                  if (((Activity) mCtx).isDestroyed()) return;

                                  mProgressDialog.dismiss();

                                  // Network or conversion failures close the dialog, show a short
                                  // toast and log the throwable's message.
                                  Toast.makeText(mCtx,"Something went wrong !",Toast.LENGTH_SHORT).show();
                                  Log.e("Error", String.valueOf(t.getMessage()));

                              }
                          }
        );

    }


    @Override
    public int getItemCount() {
        // The list from getSounds must be non-null.
        return  sounds.getSounds().size() ;
    }


    /**
     * Only the title and image views are looked up; the other fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewViewScore, textViewadd, textViewTitle;
        ImageView imageView;
        EditText editTextScoreAdd;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.tv_team_name);
            imageView = itemView.findViewById(R.id.pic);

        }
    }
}
