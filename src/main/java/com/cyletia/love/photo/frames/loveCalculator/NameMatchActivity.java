/*
 * Screen where two names are entered and checked before LoveResultActivity is opened with them. On
 * creation it wires click, editor and text listeners. Below Android 14 it also runs a media
 * permission check, which uses READ_MEDIA_IMAGES on Android 13 and WRITE_EXTERNAL_STORAGE on older
 * versions. The request result returns through permissionLauncher to handlePermissionResult, which
 * offers the app settings page when a denial leaves no rationale to show. A swap button plays an
 * animation and exchanges the two names when it ends, toggling swapState between 1 and 2.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.frames.FrameDialogDispatcher;

public class NameMatchActivity extends AppCompatActivity {

    public EditText name2Input;
    public EditText name1Input;
    public ImageView swapImage;
    public RelativeLayout contentLayout;
    /**
     * Scratch copies used only during a swap: tempName1 takes the second field's text and
     * tempName2 the first field's text before both fields are rewritten.
     */
    public String tempName1, tempName2;
    public Animation swapAnimation;
    /**
     * Toggles between 1 and 2 on each completed swap; any other value makes the swap listener do
     * nothing.
     */
    public int swapState = 1;

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as registerForActivityResult requires. The dispatcher casts its target to this activity and
     * forwards the Boolean result to onPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultDispatcher(this, 2));

    // Static entry points used by the listener classes.
    public static void onImagesPermissionAccepted(NameMatchActivity activity, DialogInterface dialog, int which) {
        activity.launchImagesPermission(dialog, which);
    }

    public static boolean onName1EditorAction(NameMatchActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.hideKeyboardName1(view, actionId, event);
    }

    public static boolean onName2EditorAction(NameMatchActivity activity, TextView view, int actionId, KeyEvent event) {
        return activity.hideKeyboardName2(view, actionId, event);
    }

    public static void onStorageRationaleDeclined(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    /**
     * Reached from ActivityResultDispatcher with the Boolean from the RequestPermission contract.
     */
    public static void onPermissionResult(NameMatchActivity activity, Boolean isGranted) {
        activity.handlePermissionResult(isGranted);
    }

    public static void onSettingsDialogCancel(DialogInterface dialog, int which) {
        cancelSettingsDialog(dialog, which);
    }

    public static void onStoragePermissionAccepted(NameMatchActivity activity, DialogInterface dialog, int which) {
        activity.launchStoragePermission(dialog, which);
    }

    /**
     * Called from NameMatchClickListener for any kind other than 0; onBackClick below handles kind
     * 0.
     */
    public static void onSwapClick(NameMatchActivity activity, View view) {
        activity.animateSwap(view);
    }

    public static void onBackClick(NameMatchActivity activity, View view) {
        activity.finishOnBack(view);
    }

    public static void onImagesRationaleDeclined(DialogInterface dialog, int which) {
        dismissPermissionDialog(dialog, which);
    }

    public static void onSettingsAccepted(NameMatchActivity activity, DialogInterface dialog, int which) {
        activity.openAppSettingsBody(dialog, which);
    }

    /**
     * Runs when the permission is already held or has just been granted; it only writes a line to
     * standard output.
     */
    private void passActivity() {
        System.out.println("hello");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_match_act);
        swapImage = findViewById(R.id.swap);
        contentLayout = findViewById(R.id.relative);
        contentLayout.setVisibility(View.INVISIBLE);
        swapAnimation = AnimationUtils.loadAnimation(this, R.anim.btn_bounce);

        contentLayout.setVisibility(View.VISIBLE);

        name1Input = findViewById(R.id.name1);
        name2Input = findViewById(R.id.name2);

        findViewById(R.id.back).setOnClickListener(new NameMatchClickListener(this, 0));
        swapImage.setOnClickListener(new NameMatchClickListener(this, 1));
        // The check runs only below Android 14 (API 34); on 14 and later no permission is
        // requested here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionsForImages();
        }


        name1Input.addTextChangedListener(new Name1LengthWatcher(this));
        name1Input.setOnEditorActionListener(new NameMatchEditorActionListener(this, 0));
        name2Input.setOnEditorActionListener(new NameMatchEditorActionListener(this, 1));

        name2Input.addTextChangedListener(new Name2LengthWatcher(this));
    }

    /**
     * The checks run in a fixed order so the toast names the most specific problem: both names
     * empty, then the first, then the second, then length. Only when both names have at least 3
     * characters does it open LoveResultActivity. Example: "Ann" and "Jo" pass the empty checks,
     * but "Jo" has length 2, so the 3-character toast shows. Spaces count as characters.
     */
    public void StartTest(View view) {
        String message;
        if (name1Input.getText().toString().equalsIgnoreCase("") && name2Input.getText().toString().equalsIgnoreCase("")) {
            message = "Enter your name and your Partner name to test";
        } else {
            if (name1Input.getText().toString().equalsIgnoreCase("")) {
                message = "Enter your name to test";
            } else {
                if (name2Input.getText().toString().equalsIgnoreCase("")) {
                    message = "Enter your Partner name to test";
                } else if (name1Input.getText().toString().length() > 2 && name2Input.getText().toString().length() > 2) {
                    Intent intent = new Intent(getApplicationContext(), LoveResultActivity.class);
                    intent.putExtra("name1", name1Input.getText().toString());
                    intent.putExtra("name2", name2Input.getText().toString());
                    intent.putExtra("from", 100);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // result does not return to name entry.
                    finish();
                    return;
                } else {
                    message = "please enter atleast 3 characters";
                }
            }
        }
        Toast.makeText(NameMatchActivity.this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * True only when an active network exists and reports connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Each version branch has three outcomes. If the permission is already granted, passActivity
     * runs. If a rationale is due, a Yes/No dialog is shown. Otherwise the request is launched
     * directly.
     */
    public void permissionsForImages() {
        System.out.println("sssssssssss 2");
        // Android 13 (API 33) and later use READ_MEDIA_IMAGES; older versions use
        // WRITE_EXTERNAL_STORAGE. Because of the guard in onCreate, this branch is reached from
        // there only on API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {

                // permission already granted
                passActivity();
            } else if (CompatHelper.shouldShowImagePermissionRationale(NameMatchActivity.this)) {

                // Shown when the system reports that the request should be explained before it is
                // asked again.
                new AlertDialog.Builder(this)
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new NameMatchDialogClickListener(this, 0))
                        .setNegativeButton("No", new FrameDialogDispatcher(15))
                        .show();


            } else {
                // The outcome arrives asynchronously in handlePermissionResult through the
                // dispatcher registered on permissionLauncher.
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }

        } else {

            // Below Android 13, the same three-way choice is made for WRITE_EXTERNAL_STORAGE.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                // permission already granted
                passActivity();

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(this)
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new NameMatchDialogClickListener(this, 1))
                        .setNegativeButton("No", new FrameDialogDispatcher(16))
                        .show();


            } else {

                //directly request for required permission, without explanation
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


        }

    }

    /**
     * Offered after a denial when no rationale is due, which means the system will not prompt
     * again, so the app's settings page is the remaining route.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 6");
        AlertDialog.Builder builder = new AlertDialog.Builder(NameMatchActivity.this);
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\n" + "Grant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new NameMatchDialogClickListener(this, 2));
        builder.setNegativeButton("Cancel", new FrameDialogDispatcher(17));
        builder.show();
    }



    /**
     * The names are not swapped here but in SwapAnimationListener.onAnimationEnd. Setting the
     * listener right after starting the animation still works because the end is reported on a
     * later frame. Each click replaces the previous listener on the shared Animation.
     */
    private void animateSwap(View view) {

        swapImage.startAnimation(swapAnimation);


        swapAnimation.setAnimationListener(new SwapAnimationListener(this));


    }

    /**
     * Only IME_ACTION_SEARCH is handled: it hides the keyboard and returns true to consume the
     * action. Any other action returns false, so default handling proceeds.
     */
    private boolean hideKeyboardName1(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(name1Input.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * Same as hideKeyboardName1, but uses name2Input's window token.
     */
    private boolean hideKeyboardName2(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) v
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(name2Input.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    private void finishOnBack(View view) {
        finish();
    }

    private void handlePermissionResult(Boolean isGranted) {
        if (isGranted) {
            // Permission is granted. Continue the action or workflow.
            passActivity();
        } else {

            // After a denial, a false rationale flag means the system will not show the prompt
            // again, so the settings dialog is offered. If a rationale is still due, nothing
            // happens until the next check. The version split mirrors permissionsForImages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!CompatHelper.shouldShowImagePermissionRationale(NameMatchActivity.this)) {
                    sendToSettingDialog();
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sendToSettingDialog();
                }
            }


        }
    }

    /**
     * Dismisses the dialog first, then opens this app's details page in system settings through a
     * URI of the form package:<package name>.
     */
    private void openAppSettingsBody(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Reuses permissionLauncher, so the outcome again goes through handlePermissionResult.
     */
    private void launchImagesPermission(DialogInterface dialogInterface, int i) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void launchStoragePermission(DialogInterface dialogInterface, int i) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * cancel() also notifies any cancel listener before dismissing, unlike the dismiss() used by
     * the two rationale helpers above.
     */
    private static void cancelSettingsDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    static class SwapAnimationListener implements Animation.AnimationListener {
        public final NameMatchActivity activity;

        public SwapAnimationListener(NameMatchActivity nameMatchActivity) {
            this.activity = nameMatchActivity;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Both branches swap the same way and differ only in the next swapState. Example:
            // name1 "Ann", name2 "Ben", state 1 becomes name1 "Ben", name2 "Ann", state 2; the
            // next swap restores them and sets state 1.
            if (this.activity.swapState == 1) {
                this.activity.tempName1 = this.activity.name2Input.getText().toString();
                this.activity.tempName2 = this.activity.name1Input.getText().toString();
                this.activity.name1Input.setText(this.activity.tempName1);
                this.activity.name2Input.setText(this.activity.tempName2);
                this.activity.swapState = 2;
            } else if (this.activity.swapState == 2) {
                this.activity.tempName1 = this.activity.name2Input.getText().toString();
                this.activity.tempName2 = this.activity.name1Input.getText().toString();
                this.activity.name1Input.setText(this.activity.tempName1);
                this.activity.name2Input.setText(this.activity.tempName2);
                this.activity.swapState = 1;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Warns but does not limit: after every edit it reads the first field's full text and shows a
     * toast at 20 or more characters. Typing a 21st character shows the toast again, and the
     * watcher itself does not shorten the text.
     */
    static class Name1LengthWatcher implements TextWatcher {
        public final NameMatchActivity activity;

        public Name1LengthWatcher(NameMatchActivity nameMatchActivity) {
            this.activity = nameMatchActivity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (this.activity.name1Input.getText().toString().length() >= 20) {
                Toast.makeText(this.activity, "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Same check as Name1LengthWatcher, applied to name2Input.
     */
    static class Name2LengthWatcher implements TextWatcher {
        public final NameMatchActivity activity;

        public Name2LengthWatcher(NameMatchActivity nameMatchActivity) {
            this.activity = nameMatchActivity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (this.activity.name2Input.getText().toString().length() >= 20) {
                Toast.makeText(this.activity, "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
