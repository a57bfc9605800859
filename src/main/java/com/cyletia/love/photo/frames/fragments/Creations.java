/*
 * Lists pictures saved under public Pictures/LoveFrames as a two-column grid and opens a tapped
 * picture in ShareActivity. Every load runs through passActivity: it empties the shared path list,
 * creates the folder when missing, and queues the listing on a fresh worker thread with a
 * main-looper Handler for results. listFilesInBackground sorts the files newest first and posts
 * the array; populateFileList fills paths, and offRecyclerView builds the adapter over that list.
 * Below API 29 a storage permission is checked first, with rationale and settings dialogs around
 * the request; from API 29 the folder is read directly. A share that reports a deletion triggers a
 * reload.
 */
package com.cyletia.love.photo.frames.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyletia.love.photo.frames.AppDialogClickListener;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.adapters.CreationsAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Creations extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Rebuilt by every non-empty load and null until the first one; passActivity only notifies it.
     */
    public CreationsAdapter creationsAdapter;
    public ImageView noCreationView;
    /**
     * Absolute paths of the listed files, newest first; the adapter is built over this same list,
     * so the list is cleared and refilled in place rather than replaced.
     */
    private final ArrayList<String> paths;
    /**
     * Weak handle to this fragment, dereferenced and cast wherever the permission and dialog code
     * needs a Context or an Activity.
     */
    public final WeakReference weakSelf;
    /**
     * Index into paths of the last tapped item, set just before shareSelectedItem reads it.
     */
    private int pos;

    public RecyclerView creationRecyclerView;
    /**
     * Starts ShareActivity and, when the result is RESULT_OK with a true deleted extra, reloads
     * the folder so the removed picture drops out of the grid.
     */
    public final ActivityResultLauncher shareResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {

        @SuppressLint({"NotifyDataSetChanged"})
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    if (intent.getBooleanExtra("deleted", false)) {
                        System.out.println("NNN   data   " + intent.getData());
                        passActivity();
                    }
                }
            }
        }
    });
    /**
     * Both permission requests go through this one launcher, whichever permission string is passed
     * to launch.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SeparateFramesItemResultListener(this));

    public Creations() {
        this.weakSelf = new WeakReference(this);
        this.paths = new ArrayList<>();
    }

    /**
     * These static methods take the fragment as an explicit argument and forward to its private
     * members, giving code outside this class a way in.
     */
    public static void launchLegacyPermission(Creations creations, DialogInterface dialogInterface, int i) {
        creations.requestLegacyPermission(dialogInterface, i);
    }

    /**
     * The two dismiss helpers only close the dialog and take no further action.
     */
    public static void dismissStorageDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener on the dialog would also run.
     */
    public static void cancelSettingDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public static void dismissMediaDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public static void openAppSettings(Creations creations, DialogInterface dialogInterface, int i) {
        creations.openAppSettingsFromDialog(dialogInterface, i);
    }

    public static void onPermissionResult(Creations creations, Boolean bool) {
        creations.handlePermissionResult(bool);
    }

    public static void listFilesOnHandler(Creations creations, File file, Handler handler) {
        creations.listFilesInBackground(file, handler);
    }

    public static void launchMediaPermission(Creations creations, DialogInterface dialogInterface, int i) {
        creations.requestMediaPermission(dialogInterface, i);
    }

    public static void tintSettingDialogButtons(Creations creations, AlertDialog alertDialog, DialogInterface dialogInterface) {
        creations.tintSettingButtons(alertDialog, dialogInterface);
    }

    public static void tintMediaDialogButtons(Creations creations, AlertDialog alertDialog, DialogInterface dialogInterface) {
        creations.tintMediaButtons(alertDialog, dialogInterface);
    }

    public static void tintPermissionDialogButtons(Creations creations, AlertDialog alertDialog, DialogInterface dialogInterface) {
        creations.tintPermissionButtons(alertDialog, dialogInterface);
    }

    public static void showFiles(Creations creations, File[] fileArr) {
        creations.populateFileList(fileArr);
    }

    /**
     * setPosition must run before shareSelectedItem, which indexes paths with pos.
     */
    public static void setPosition(Creations creations, int i) {
        creations.pos = i;
    }

    public static void shareSelectedItem(Creations creations) {
        creations.shareSelectedItem();
    }

    /**
     * A grant reloads at once; a denial opens the settings dialog only when no rationale should be
     * shown, which after a denial means the system will not ask again; in any other case nothing
     * happens.
     */
    private void handlePermissionResult(Boolean bool) {
        if (bool) {
            passActivity();
            return;
        }
        // API 33 and up asks about READ_MEDIA_IMAGES through the fragment; older levels ask about
        // WRITE_EXTERNAL_STORAGE through the host activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                sendToSettingDialog();
                return;
            }
            return;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(((Creations) this.weakSelf.get()).requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            sendToSettingDialog();
        }
    }

    /**
     * A null array from a failed listing, or an empty one, shows the placeholder and changes
     * nothing else; otherwise the paths are appended, relying on passActivity having cleared them,
     * and a new adapter is built.
     */
    private void populateFileList(File[] fileArr) {
        if (fileArr != null) {
            if (fileArr.length != 0) {
                this.noCreationView.setVisibility(View.GONE);
                for (File file : fileArr) {
                    this.paths.add(file.getAbsolutePath());
                }
                offRecyclerView();
                return;
            }
        }
        this.noCreationView.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the directory on the calling thread, newest first, and posts the array, possibly null,
     * through handler so views are touched on the main thread.
     */
    private void listFilesInBackground(File directoryFile, Handler handler) {
        // listFiles returns null when the path is not a readable directory, and sorting is skipped
        // in that case; comparing b before a puts the larger timestamp first, so files modified at
        // 200 and 100 come out in the order 200, 100.
        File[] filesArr = directoryFile.listFiles();
        if (filesArr != null)
            Arrays.sort(filesArr, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        handler.post(new SeparateFramesTaskRunnable(1, this, filesArr));
    }

    private void requestMediaPermission(DialogInterface dialogInterface, int i) {
        this.permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * getButton returns null until the dialog is shown, so both buttons are checked before they
     * are tinted pink.
     */
    private void tintPermissionButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            if (negativeButton != null) {
                System.out.println("NNN  positvieButton   3333 " + positiveButton);
                positiveButton.setTextColor(getResources().getColor(R.color.pink));
                negativeButton.setTextColor(getResources().getColor(R.color.pink));
            }
        }
    }

    private void requestLegacyPermission(DialogInterface dialogInterface, int i) {
        this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Applies the same tint as tintPermissionButtons; only the log text differs.
     */
    private void tintMediaButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            if (negativeButton != null) {
                System.out.println("NNN  positvieButton  22222  " + positiveButton);
                positiveButton.setTextColor(getResources().getColor(R.color.pink));
                negativeButton.setTextColor(getResources().getColor(R.color.pink));
            }
        }
    }

    private void tintSettingButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            if (negativeButton != null) {
                System.out.println("NNN  positvieButton    " + positiveButton);
                positiveButton.setTextColor(getResources().getColor(R.color.pink));
                negativeButton.setTextColor(getResources().getColor(R.color.pink));
            }
        }
    }

    /**
     * A package: URI carrying this app's own package name makes the settings screen open on this
     * app's details page.
     */
    private void openAppSettingsFromDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivity(intent);
    }

    public static Creations newInstance(String param1, String param2) {
        Creations fragment = new Creations();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A new adapter and layout manager are set on each non-empty load; the grid has two staggered
     * columns scrolling vertically, and a tap records the position before sharing.
     */
    private void offRecyclerView() {
        System.out.println("NNN   data   " + this.paths);
        this.creationsAdapter = new CreationsAdapter(getContext(), this.paths);
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        creationRecyclerView.setLayoutManager(lm);
        creationRecyclerView.setAdapter(creationsAdapter);
        creationsAdapter.setMyCreationItemCLickListener(new CreationsAdapter.MyCreationItemCLickListener() {
            @Override
            public void myCreationItemClicked(int position) {
                setPosition(Creations.this, position);
                shareSelectedItem(Creations.this);
            }
        });
    }


    /**
     * The picture's path goes to ShareActivity as extras; the content URI is used only to grant
     * read and write access to each activity that resolves the intent.
     */
    private void shareSelectedItem() {
        Intent share = new Intent(getActivity(), ShareActivity.class);
        File file = new File(paths.get(pos));
        // Above API 22 a FileProvider URI is used, under the authority made of the package name
        // plus .fileprovider, which needs a matching provider declared for the app; older levels
        // use a plain file URI.
        Uri fileUri = (Build.VERSION.SDK_INT > 22) ? FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        List<ResolveInfo> resInfoList = requireContext().getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            requireContext().grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra("uri", file.getAbsolutePath());
        share.putExtra("delete", true);
        share.putExtra("filepath", paths.get(pos));
        // Launched for a result so that a deleted extra in the reply can trigger a reload.
        shareResultLauncher.launch(share);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_frames, container, false);
    }

    /**
     * Reloads each time the tab shows again, so pictures saved meanwhile appear.
     */
    public void onFragmentVisible() {
        // Uses the same split as onViewCreated: below API 29 the permission path runs first, and
        // from API 29 the folder loads without a check.
        if (Build.VERSION.SDK_INT < 29)
            permissionsForImages();
        else passActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before loading because populateFileList and offRecyclerView write to
        // both.
        this.noCreationView = view.findViewById(R.id.no_creation);

        creationRecyclerView = view.findViewById(R.id.creationRecyclerview);
        if (Build.VERSION.SDK_INT < 29)
            permissionsForImages();
        else passActivity();

    }


    /**
     * Entry point for every reload: at view creation, when the tab becomes visible, after a grant,
     * after a share that deleted a file, and from the permission check.
     */
    public void passActivity() {
        this.paths.clear();
        // The shown adapter holds this same list.
        if (creationsAdapter != null)
            creationsAdapter.notifyDataSetChanged();
        // The folder is Pictures/LoveFrames in shared storage; mkdirs returns false when the
        // folder cannot be made, and that result is only logged.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "/LoveFrames/");
        if (!file.exists()) {
            boolean c = file.mkdirs();
            System.out.println("NNN   isDir " + c);

        }
        // A new single-thread executor is made on each call and shut down once the task is queued.
        // The main-looper Handler lets results reach the views on the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new androidx.room.e_2(this, file, 6, handler));
        // shutdown lets the queued task finish and then stops the thread, so no executor outlives
        // the load.
        executor.shutdown();

    }

    /**
     * Picks READ_MEDIA_IMAGES on API 33 and up and WRITE_EXTERNAL_STORAGE otherwise; if the
     * permission is granted it loads, if a rationale is due it shows a Yes/No dialog, and
     * otherwise it launches the system request straight away.
     */
    public void permissionsForImages() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityResultLauncher launcher = this.permissionLauncher;
        WeakReference weak = this.weakSelf;
        AlertDialog.Builder builder = null;
        AlertDialog dialog = null;
        DialogInterface.OnShowListener listener = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(((Creations) weak.get()).requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else if (this.shouldShowRequestPermissionRationale(permission)) {
                // The listener codes differ between the two branches: 1 and 11 here, 2 and 12 in
                // the older branch.
                builder = new AlertDialog.Builder(((Creations) weak.get()).getContext())
                        .setTitle("Permission").setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new CreationsClickListener(this, 1))
                        .setNegativeButton("No", new AppDialogClickListener(11));

                dialog = builder.create();
                listener = new CreationsShowListener(this, dialog, 1);
                dialog.setOnShowListener(listener);
                dialog.show();

            } else
                launcher.launch(permission);
        } else {

            if (ContextCompat.checkSelfPermission(((Creations) weak.get()).requireContext(), permission) == PackageManager.PERMISSION_GRANTED)
                passActivity(); // Permission is granted
            else if (ActivityCompat.shouldShowRequestPermissionRationale(((Creations) weak.get()).requireActivity(), permission)) {
                builder = new AlertDialog.Builder(((Creations) weak.get()).getContext())
                        .setTitle("Permission").setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new CreationsClickListener(this, 2))
                        .setNegativeButton("No", new AppDialogClickListener(12));

                dialog = builder.create();
                listener = new CreationsShowListener(this, dialog, 2);
                dialog.setOnShowListener(listener);

                dialog.show();
            } else launcher.launch(permission); // Request permission
        }
    }

    /**
     * Reached from handlePermissionResult when no rationale is due; Grant uses code 0, Cancel uses
     * code 10, and the show listener uses code 0 for the same dialog.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 5");
        AlertDialog.Builder builder = new AlertDialog.Builder(((Creations) weakSelf.get()).getContext());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new CreationsClickListener(this, 0));
        builder.setNegativeButton("Cancel", new AppDialogClickListener(10));
        final AlertDialog dialog = builder.create();
        DialogInterface.OnShowListener listener = new CreationsShowListener(this, dialog, 0);
        dialog.setOnShowListener(listener);
        dialog.show();
    }


}
