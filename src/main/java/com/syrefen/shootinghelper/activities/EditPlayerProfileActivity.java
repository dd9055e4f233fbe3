/*
 * Shows the signed-in player's stored profile in editable fields with their picture, lets them
 * replace the picture from the camera or gallery, sends the fields and picture to the server, and
 * offers logout. onCreate binds views and listeners and reads the stored player, user and session
 * ids, and onResume fills the fields once from stored values. selectImage starts the camera or
 * picker, whose reply arrives in onActivityResult and sets the shared bitmap field. The Done
 * button runs UploadImage: its background step builds a multipart request from the fields and
 * bitmap, and its post step parses the JSON reply, stores the sent values and opens the player
 * listing. Logout blanks the stored login values and returns to the login screen.
 */
package com.syrefen.shootinghelper.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syrefen.shootinghelper.R;
import com.syrefen.shootinghelper.activities.my_matches.Base_Activity;
import com.syrefen.shootinghelper.auth.LoginActivity;
import com.syrefen.shootinghelper.services.HttpClient;
import com.syrefen.shootinghelper.utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the player edit their stored profile and photo, upload it as a multipart request, or log
 * out. GALLERY, CAMERA and STORAGE act as request codes for both activity results
 * and permission results, so their values must stay distinct.
 */
public class EditPlayerProfileActivity extends Base_Activity {
    private final int GALLERY = 1;
    private final int CAMERA = 0, STORAGE = 2;
    EditText editTextEmail, editTextName, editTextMobile, editTextAddress, editTextAge, editTextPassword, editTextRole;
    Button buttonDone;
    ImageView imageViewBack, imageViewLogout;
    CircleImageView imageView;
    protected ImageLoader imageLoader;
    DisplayImageOptions options;
    RelativeLayout relativeLayout;
    private Uri uri1;
    private SharedPreferences sharedpreferences;
    private ProgressDialog mProgressDialog;
    private String sResponse;
    private String mResponce, SessionID;
    /**
     * Picture chosen in this session, shared between the result handlers and UploadImage; while it
     * is null the upload sends an empty player_logo text part instead of a file.
     */
    private Bitmap bitmap;
    private String PlayerID, UserId, PlayerName;
    /**
     * False until the first onResume has copied stored values into the fields; it is never reset,
     * so the fill happens once per activity instance.
     */
    private boolean filled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_player_profile);
        // This preferences file is used here only for the "message" key written after an upload
        // reply.
        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        // One dialog serves every upload; it cannot be cancelled by touch or back, so the user
        // waits until onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Please wait...");

        editTextEmail = findViewById(R.id.et_email);
        editTextName = findViewById(R.id.et_name);
        editTextMobile = findViewById(R.id.et_mobile);
        editTextAddress = findViewById(R.id.et_address);
        editTextAge = findViewById(R.id.et_age);
        buttonDone = findViewById(R.id.btn_sign_up);
        imageViewBack = findViewById(R.id.back_button);
        imageView = findViewById(R.id.iv_profile);
        relativeLayout = findViewById(R.id.coordinator);
        // Read once at creation; PlayerID becomes the player_id query value of the update request.
        PlayerID = CommonMethods.getPlayerID(EditPlayerProfileActivity.this);
        UserId = CommonMethods.getID(EditPlayerProfileActivity.this);
        SessionID = CommonMethods.Sessionid(EditPlayerProfileActivity.this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ImageLoader is a process-wide instance and is initialised with default configuration on
        // each onCreate; the options show the placeholder while loading, for an empty URI and on
        // failure, cache in memory and on disk, and decode as RGB_565 at two bytes per pixel.
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.placeholder)
                .showImageOnFail(R.mipmap.placeholder).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(EditPlayerProfileActivity.this));
        // Done starts the upload straight away; the field contents are not checked before sending.
        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImageAPI();
            }
        });
        imageViewLogout = findViewById(R.id.logout);
        imageViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
    }

    /**
     * Logout runs only when YES is pressed and the device is online; an offline YES closes the
     * dialog without changing anything.
     */
    public void confirmLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                EditPlayerProfileActivity.this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure, you want to Logout ?");

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (CommonMethods.isOnline(EditPlayerProfileActivity.this)) {
                    Logout();
                }
            }
        });
        builder.show();
    }

    /**
     * The chosen row is matched by its text, so the labels in items and in the checks below must
     * stay identical. Camera and gallery are started with the CAMERA and GALLERY request codes,
     * and both replies come back through onActivityResult.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(
                EditPlayerProfileActivity.this);
        builder.setTitle(Html.fromHtml("<font color='#EF6C00'>Add Photo</font>"));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA);
                } else if (items[item].equals("Choose from Gallery")) {
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Writes the bitmap into the shared media store under the title "Title" and returns the URI
     * that insertImage reports for the new entry.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out of the camera, shows the same
     * snackbar whichever request code it was for.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA) {
                if (data != null) {
                    // the camera returns a thumbnail bitmap in the extras
                    bitmap = (Bitmap) data.getExtras().get("data");
                    imageView.setImageBitmap(bitmap);
                }

            } else if (requestCode == GALLERY) {

                // Let's read picked image data - its URI
                uri1 = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap == null) {
                    Toast.makeText(this, "Image not Selected.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(bitmap);
                    Toast.makeText(this, "Image Selected.", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        } else {

            // The duration is a custom length in milliseconds: 3 * 1000 = 3000, three seconds.
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), "Some error occured.\nPlease try again to upload profile image.", 3 * 1000);
            snackbar.show();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA:
                // Check if the only required permission has been granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA);
                } else {

                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), "Ecternal Storage access denied.", 3 * 1000);
                    snackbar.show();
                }
                break;
            case GALLERY:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(
                            Intent.createChooser(i, "Select Image From Gallery"),
                            GALLERY);
                } else {

                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), "Camera access denied.", 3 * 1000);
                    snackbar.show();
                }
                break;
            case STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bitmap != null) {

                        imageView.setImageBitmap(bitmap);
                        uri1 = getImageUri(getApplicationContext(), bitmap);
                    }

                } else {
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), "External Storage access denied.\n Not able to upload Profile image.", 3 * 1000);
                    snackbar.show();
                }

                break;
        }
    }

    /**
     * Each call starts a new task; the modal dialog shown in onPreExecute keeps further taps from
     * reaching the button until the reply is handled.
     */
    public void uploadImageAPI() {
        if (CommonMethods.isOnline(EditPlayerProfileActivity.this)) {
            new EditPlayerProfileActivity.UploadImage().execute();
        } else {
            CommonMethods.showAlert(
                    getString(R.string.networkError_Message),
                    EditPlayerProfileActivity.this);
        }
    }

    @Override
    public void onResume() {
        // This runs after onActivityResult too, so the fields are filled from stored values on the
        // first resume only; typed edits and a picked picture stay when the camera or picker returns.
        if (!filled) {
            filled = true;
            editTextEmail.setText(CommonMethods.getPlayerEmail(EditPlayerProfileActivity.this));
            editTextName.setText(CommonMethods.getPlayerName(EditPlayerProfileActivity.this));
            editTextMobile.setText(CommonMethods.getPlayerPhone(EditPlayerProfileActivity.this));
            editTextAddress.setText(CommonMethods.getPlayerAddress(EditPlayerProfileActivity.this));
            editTextAge.setText(CommonMethods.getPlayerAge(EditPlayerProfileActivity.this));
            imageLoader.displayImage("https://shooting-app.example/assets/uploads/logo/players/" + CommonMethods.getPlayerLogo(EditPlayerProfileActivity.this), imageView, options);
        }
        super.onResume();
    }

    /**
     * Executed with no arguments; onPostExecute works from the mResponce field that uploadProfile
     * sets, not from its result parameter.
     */
    public class UploadImage extends AsyncTask<String, Void, String> {
        private String message;

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            uploadProfile();
            return sResponse;

        }

        /**
         * Runs on the background thread and reads the EditText contents there. The picture is
         * compressed to JPEG at quality 50 and sent as a file part; the returned text is kept in
         * mResponce for onPostExecute.
         */
        public String uploadProfile() {
            String urlString = "https://shooting-app.example/index.php/api/players/update?player_id=" + PlayerID;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            }
            // The file name is the current time in whole seconds: 1700000000123 ms divided by 1000
            // gives 1700000000, sent as "1700000000.jpg".
            long secondsSinceEpoch = System.currentTimeMillis() / 1000L;
            String attachmentFileName = Long.valueOf(secondsSinceEpoch)
                    .toString();
            // Any Throwable, including network errors, is only printed, so mResponce keeps its
            // earlier value, which is null on a first attempt, and onPostExecute then just
            // dismisses the dialog.
            try {
                HttpClient httpClient = new HttpClient(urlString, EditPlayerProfileActivity.this);
                httpClient.connectForMultipart();
                httpClient.addFormPart("player_name", editTextName.getText().toString());
                httpClient.addFormPart("age", editTextAge.getText().toString());
                httpClient.addFormPart("phone", editTextMobile.getText().toString());
                httpClient.addFormPart("email", editTextEmail.getText().toString());
                httpClient.addFormPart("address", editTextAddress.getText().toString());
                // With no new picture the same field name still goes out, as an empty text part,
                // so the request always carries a player_logo entry.
                if (bitmap == null) {
                    httpClient.addFormPart("player_logo", "");
                } else {
                    httpClient.addFilePart("player_logo", attachmentFileName
                            + ".jpg", baos.toByteArray());
                }

                // The multipart body must be finished after every part has been added and before
                // the response is read.
                httpClient.finishMultipart();
                mResponce = httpClient.getResponse();
                System.out.println("Response1 " + mResponce);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return mResponce;
        }

        @Override
        protected void onPostExecute(String result) {
            // Status 200 means success, 204 carries a plain message string, and any other status
            // is expected to carry a "message" object with an "error" string. A JSONException from
            // non-JSON text or a missing key is only printed; the dialog is dismissed outside the
            // try, so it closes in every case.
            if (mResponce != null) {

                try {
                    JSONObject jsonObject = new JSONObject(mResponce);
                    if (jsonObject.getInt("status") == 200) {
                        SharedPreferences.Editor editor = sharedpreferences
                                .edit();
                        String Message = jsonObject.getString("message");
                        editor.putString("message", Message);
                        Toast.makeText(EditPlayerProfileActivity.this, Message, Toast.LENGTH_SHORT).show();
                        // The stored player fields take the values just sent before moving to the
                        // player listing.
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_id", CommonMethods.getPlayerID(EditPlayerProfileActivity.this));
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_name", editTextName.getText().toString());
                        // player_id and player_logo are written back with the values already
                        // stored, so only the text fields change in storage here.
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_logo", CommonMethods.getPlayerLogo(EditPlayerProfileActivity.this));
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_email", editTextEmail.getText().toString());
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_phone", editTextMobile.getText().toString());
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_address", editTextAddress.getText().toString());
                        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "player_age", editTextAge.getText().toString());
                        Intent intent = new Intent(EditPlayerProfileActivity.this, PlayerListingActivity.class);
                        startActivity(intent);
                        // Commits the "message" key to "mypref"; startActivity does not finish
                        // this screen, so back from the listing returns to it.
                        editor.apply();

                    } else if (jsonObject.getInt("status") == 204) {
                        CommonMethods.showAlert(jsonObject.getString("message"), EditPlayerProfileActivity.this);
                    } else {

                        SharedPreferences.Editor editor = sharedpreferences
                                .edit();
                        // getJSONObject throws here when "message" is a plain string, which lands
                        // in the catch below with no alert shown.
                        JSONObject messageObject = jsonObject
                                .getJSONObject("message");
                        String errorMessage = messageObject.getString("error");
                        CommonMethods.showAlert(errorMessage, EditPlayerProfileActivity.this);
                        editor.putString("message", errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mProgressDialog.dismiss();

        }
    }

    /**
     * Overwrites nine login keys with empty strings rather than removing them; the player_* keys
     * saved after an upload are left as they are. FLAG_ACTIVITY_CLEAR_TOP clears the activities
     * above an existing LoginActivity in the task, and finish closes this screen in either case.
     */
    public void Logout() {
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "id", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "token", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "username", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "email", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "name", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "phone", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "address", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "role", "");
        CommonMethods.saveLoginPreferences(EditPlayerProfileActivity.this, "userType", "");
        Intent intent = new Intent(EditPlayerProfileActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
