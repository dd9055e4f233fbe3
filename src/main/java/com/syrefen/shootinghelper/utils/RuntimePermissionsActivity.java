/*
 * Base for screens that need runtime permissions: a subclass calls requestAppPermissions and gets
 * onPermissionsGranted only when every permission in the set is held, while a refusal shows the
 * saved message as a long toast.
 */
package com.syrefen.shootinghelper.utils;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and calls onPermissionsGranted once all are granted.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    private int mErrorString;

    public abstract void onPermissionsGranted(int requestCode);

    public void requestAppPermissions(final String[] requestedPermissions, final int stringId, final int requestCode) {
        // Kept for the result callback, which has no other way to learn the message; a later
        // request replaces it.
        mErrorString = stringId;
        for (String permission : requestedPermissions) {
            // On the first missing permission the whole array is requested again, and the answer
            // arrives later in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            // One refused permission is enough to stop, and onPermissionsGranted then doesn't run
            // for this request.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, mErrorString, Toast.LENGTH_LONG).show();
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }
}
