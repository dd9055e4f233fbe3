/*
 * Builds the create-team form: a team name and an optional logo picked from the gallery. The
 * create button validates the name and checks connectivity, then runs the CreateTeam task. That
 * task sends a multipart form on a background thread and hands the raw reply to onPostExecute,
 * which reads the JSON status and message. The picked bitmap is shared between onActivityResult,
 * which sets it, and the task, which compresses it.
 */
package com.syrefen.shootinghelper.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.services.HttpClient;
import com.syrefen.shootinghelper.utils.CommonMethods;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * New team form of TeamsFragment: a name and a logo from the gallery, sent as a multipart form through HttpClient
 * like the player profile; back to the team list on success.
 */
public class CreateTeamActivity extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult recognise the gallery pick among other results.
     */
    private static final int GALLERY = 1;
    EditText editTextName;
    CircleImageView imageViewLogo;
    /**
     * Null until a gallery image loads; the task then sends an empty logo part instead of a file.
     */
    private Bitmap bitmap;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");
        editTextName = findViewById(R.id.et_team_name);
        imageViewLogo = findViewById(R.id.iv_logo);
        imageViewLogo.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        // Checks run in order: a non-blank name, then connectivity, and only then is a new task
        // started.
        findViewById(R.id.btn_create).setOnClickListener(v -> {
            if (editTextName.getText().toString().trim().isEmpty()) {
                CommonMethods.showAlert("Please enter team name !", CreateTeamActivity.this);
            } else if (CommonMethods.isOnline(CreateTeamActivity.this)) {
                new CreateTeam().execute();
            } else {
                CommonMethods.showAlert(getString(R.string.networkError_Message), CreateTeamActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing intent, so the previous logo
        // is kept.
        if (requestCode == GALLERY && resultCode == RESULT_OK && data != null) {
            try {
                // Loads the full image; if loading fails, the toast is shown and bitmap keeps its
                // earlier value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                imageViewLogo.setImageBitmap(bitmap);
            } catch (Exception e) {
                Toast.makeText(this, "Image not Selected.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CreateTeam extends AsyncTask<String, Void, String> {
        /**
         * Read when the task is constructed in the click handler on the UI thread, so
         * doInBackground never touches the EditText.
         */
        private final String name = editTextName.getText().toString().trim();

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                HttpClient httpClient = new HttpClient("https://backend.example/index.php/api/teams/create", CreateTeamActivity.this);
                httpClient.connectForMultipart();
                httpClient.addFormPart("team_name", name);
                // With no picked image, the logo is still sent as an empty form field so the form
                // always carries team_logo.
                if (bitmap == null) {
                    httpClient.addFormPart("team_logo", "");
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 50 keeps the upload small; the bytes go straight into the
                    // file part.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                    // The file name is the current time in whole seconds plus ".jpg"; integer
                    // division drops the milliseconds.
                    httpClient.addFilePart("team_logo", System.currentTimeMillis() / 1000L + ".jpg", baos.toByteArray());
                }
                httpClient.finishMultipart();
                return httpClient.getResponse();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the dialog never stays up, whatever the reply holds.
            mProgressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Success is judged by the "status" value inside the JSON body, not by the HTTP
                // code.
                if (jsonObject.getInt("status") == 200) {
                    Toast.makeText(CreateTeamActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    CommonMethods.showAlert(jsonObject.getString("message"), CreateTeamActivity.this);
                }
            } catch (Exception e) {
                // Any parse failure or missing key ends here with the generic toast, and the form
                // stays open.
                Toast.makeText(CreateTeamActivity.this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
