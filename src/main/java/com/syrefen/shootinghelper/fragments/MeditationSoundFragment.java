/*
 * Manages meditation sounds: five built-in tracks in one RecyclerView and the user's uploaded
 * sounds, fetched from the server, in another. Creating the view fills the built-in list and calls
 * get_sounds, whose reply is kept in the sounds field. The add button checks that field against a
 * limit of ten, then opens the system audio picker or asks for storage permission. The picked file
 * goes to UploadSound, which posts it as multipart data off the main thread and, on a 200 status,
 * calls get_sounds again to refresh the user list.
 */
package com.syrefen.shootinghelper.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrefen.shootinghelper.Interface.APIInterface;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.Get_Sounds;
import com.syrefen.shootinghelper.activities.my_matches.PathUtil;
import com.syrefen.shootinghelper.adapters.SoundListingAdapter;
import com.syrefen.shootinghelper.adapters.final_match.Meditation_adapter;
import com.syrefen.shootinghelper.model.MusicModelClass;
import com.syrefen.shootinghelper.services.HttpClient;
import com.syrefen.shootinghelper.utils.CommonMethods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.converter.gson.GsonConverterFactory;

public class MeditationSoundFragment extends Fragment {
    /**
     * This is set by onActivityResult and read by the background upload, and it holds only the
     * most recent pick.
     */
    File file;
    FloatingActionButton add_music;
    List<MusicModelClass> music;
    RecyclerView recycler1;
    String UserId;
    String SessionID;
    private LinearLayoutManager linearLayoutManager,linearLayoutManager1;
    ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    /**
     * Holds the raw reply text of the latest upload; it is written on the background thread and
     * read in onPostExecute.
     */
    private String mResponce;
    /**
     * The request code that onRequestPermissionsResult compares against, and it differs from the
     * picker's request code of 0.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * Starts as an empty model so the add button works before the first reply; get_sounds then
     * replaces it with the reply body, which can be null.
     */
    Get_Sounds sounds=new Get_Sounds();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meditation_sound, container, false);
        mRecyclerView = view.findViewById(R.id.recycler);
        recycler1 = view.findViewById(R.id.recycler1);
        // Unlike the dialogs in the other fragments, this one keeps its default settings, so the
        // user can cancel it.
        mProgressDialog=new ProgressDialog(getActivity());
        UserId= CommonMethods.getID(getActivity());
        SessionID= CommonMethods.Sessionid(getActivity());
        mRecyclerView.setHasFixedSize(true);
        linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        recycler1.setHasFixedSize(true);
        recycler1.setLayoutManager(linearLayoutManager1);
        add_music=view.findViewById(R.id.add_music);
        add_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 9 sounds on the server the picker opens, and with 10 or more a toast
                // explains the limit. If the field or its list is null, the limit check is skipped
                // and picking is allowed.
                if (sounds!=null&&sounds.getSounds()!=null){
                    if (sounds.getSounds()!=null&&sounds.getSounds().size()<10){
                        // Permission is checked on each tap because it can be revoked between
                        // taps.
                        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                            pickAudioFileWithACTION_GET_CONTENT();        }
                        else
                            {
                            requestStoragePermission();        }
                    }else {
                        Toast.makeText(getActivity(),"You Can upload max 10 Sounds only.! .You can delete old sounds by long press on sound icon.",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        pickAudioFileWithACTION_GET_CONTENT();
                    } else
                    {
                        requestStoragePermission();
                    }
                }

            }
        });
        // Each built-in track pairs a drawable, a title and a path string, and the list is handed
        // to SoundListingAdapter for recycler1.
        music = new ArrayList<>();
        music.add(new MusicModelClass(R.drawable.morning, "Gentle Morning", "assets/uploads/medLib/default/compressssound.mp3"));
        music.add(new MusicModelClass(R.drawable.lake, "Peacefull Lake", "assets/uploads/medLib/default/lakee.mp3"));
        music.add(new MusicModelClass(R.drawable.irds, "Sea Birds", "assets/uploads/medLib/default/birdscreepingg.mp3"));
        music.add(new MusicModelClass(R.drawable.p, "Rain with Thunderstorm", "assets/uploads/medLib/default/thunderstormm.mp3"));
        music.add(new MusicModelClass(R.drawable.heaven, "Heaven Sound", "assets/uploads/medLib/default/lakee.mp3"));
        SoundListingAdapter recyclerViewAdapter = new SoundListingAdapter(getActivity(),music);
        recycler1.setAdapter(recyclerViewAdapter);
        // This runs after both lists are set up. Its reply fills mRecyclerView and also sets
        // sounds, which the add button's limit check reads.
        get_sounds();
        return view;
    }
    /**
     * Asks for storage read access. When Android reports an earlier denial, an explanation dialog
     * comes first and its ok button sends the request, while cancel just closes the dialog without
     * asking.
     */
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE))

           {
            // The user has denied the permission before, so explain before asking again
            new AlertDialog.Builder(getActivity())
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed because of this and that")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_CODE);
        }
    }
    /**
     * Handles only request code 1. An empty grantResults array, which is what an interrupted
     * prompt returns, counts as a denial. A grant opens the picker at once so the user doesn't
     * have to tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast

                Toast.makeText(getActivity(), "Permission GRANTED" , Toast.LENGTH_SHORT).show();

                pickAudioFileWithACTION_GET_CONTENT();


            } else {

                //If permission is not granted
                Toast.makeText(getActivity(), "Permission DENIED", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Lets any app that can return audio handle the pick, and the result comes back to
     * onActivityResult under request code 0.
     */
    private void pickAudioFileWithACTION_GET_CONTENT() {
        Intent intent = new Intent();
        intent.setType("audio/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes fall through with nothing done.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri uri = intent.getData();

            try {
                // PathUtil turns the content Uri into a File. An IOException there is only
                // printed, and no upload starts.
                file= PathUtil.from(getActivity(),uri);
                // A new task is created for each pick because an AsyncTask instance can be
                // executed only once.
                new UploadSound().execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays a file with a new MediaPlayer on each call. prepare() is synchronous and blocks until
     * the file is ready, and any error is printed rather than thrown.
     */
    public void audioPlayer(File file) {
        //set up MediaPlayer
        MediaPlayer mp = new MediaPlayer();

        try {
            // The File is turned into a file: URI string so setDataSource can take it as a Uri.
            mp.setDataSource(getActivity(), Uri.parse(file.toURI().toString()));
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void get_sounds() {
        // The dialog is shown before the call is enqueued and is dismissed in both callbacks.
        mProgressDialog.show(); final Gson gson;
        gson = new GsonBuilder().setLenient().create();
        APIInterface apiInterface;
        retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl("https://api.example/index.php/api/")
                .client(TeamsFragment.httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiInterface = retrofit.create(APIInterface.class);
        // The argument order has to match get_sounds in APIInterface, with the content-type value
        // in fourth place.
        retrofit2.Call<Get_Sounds> call = apiInterface.get_sounds("frontend-client","shootinghelper",SessionID,"application/json",UserId);
        call.enqueue(new retrofit2.Callback<Get_Sounds>() {
            @Override
            public void onResponse(retrofit2.Call<Get_Sounds> call, retrofit2.Response<Get_Sounds> response) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                // The field is overwritten even for error codes, where the body is null, and the
                // add button's null check covers that case.
                sounds = response.body();

                if (response.code()==200){
                    // Only a 200 reply with a sound list replaces the adapter; otherwise the
                    // previously shown user list stays.
                    if(sounds.getSounds()!=null)
                    {
                        Meditation_adapter recyclerViewAdapter = new Meditation_adapter(getActivity(),sounds);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                     }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Get_Sounds> call, Throwable t) {
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Runs the upload on a background thread, showing the dialog before it starts and closing it
     * in onPostExecute.
     */
    private class UploadSound extends AsyncTask<String, Void, String> {
        String sResponse;
        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The reply is stored in mResponce, and onPostExecute reads that field rather than its
            // result argument. A failed upload leaves it null.
            uploadFile();
            return sResponse;

        }


        /**
         * Builds a multipart POST with one part named med_sounds that holds the whole file read
         * into memory. mResponce is cleared first, so a failure at any step leaves it null, and
         * every Throwable is caught and printed.
         */
        public String uploadFile() {
            String wsURL ="https://api.example/index.php/api/users/uploadMedLib";

            String timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            mResponce = null;
             try {
                 HttpClient http = new HttpClient(wsURL,getActivity());
                 http.connectForMultipart();

                 String filename = file.getName();
                 // The entire file is loaded into a byte array before sending, and
                 // getByteArrayFromAudio returns null if the file can't be read.
                 http.addFilePart("med_sounds",filename, getByteArrayFromAudio(file.getPath()));
                 http.finishMultipart();
                 mResponce = http.getResponse();
                 System.out.println("Response1 " + mResponce);
             } catch (Throwable e) {
                 e.printStackTrace();
             }
             return mResponce;

        }

        @Override
        protected void onPostExecute(final String result) {
            // Leaves at once if the fragment was detached during the upload, before getActivity is
            // used for toasts.
            if (!isAdded()) return;
            mProgressDialog.dismiss();
            if (mResponce != null) {
                try {
                    JSONObject obj = new JSONObject(mResponce);
                    // A reply that isn't JSON or has no status key throws JSONException, which is
                    // only printed, so the user sees no message in that case.
                    if (obj.getInt("status")==200) {
                        // Reloading from the server keeps the displayed list and the ten-sound
                        // count in step with the new upload.
                        get_sounds();
                        Toast.makeText(getActivity(), "File Uploaded..!!", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong !", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Copies the file into memory in 1024-byte chunks. A 2500-byte file takes reads of 1024, 1024
     * and 452 bytes, then read returns -1 and the loop ends.
     */
    byte[] getByteArrayFromAudio(String path){
        byte[] b;
        try {
            FileInputStream fis = new FileInputStream(path);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for(int readNum; (readNum = fis.read(buf)) != -1;){
                //Writes len bytes from the specified byte array starting at offset off to this byte array output stream.
                bos.write(buf, 0, readNum);
            }
            b = bos.toByteArray();

        } catch (Exception ex) {
            // Any exception, such as a missing file, gives null instead of a partial array.
            b = null;
            Log.d("mylog", ex.toString());
        }

        return b;
    }
}
