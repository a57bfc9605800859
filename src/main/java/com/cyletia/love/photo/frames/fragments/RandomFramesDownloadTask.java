package com.cyletia.love.photo.frames.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a template zip of RandomFrames to file on its own thread, extracts it under
 * TemplatesFrame, and opens the gallery once both images for pos are in place.
 */
final class RandomFramesDownloadTask implements Runnable {
    public final RandomFrames owner;
    public final String url;
    public final File file;
    public final Handler handler;
    public final TextView textProgress;
    public final Dialog progressDialog;
    public final int pos;

    /**
     * Static entry used by ProgressRunnable kind 0, which runs on the handler's thread.
     */
    public static void updateProgress(RandomFramesDownloadTask task, TextView view, long total) {
        task.owner.setTemplateProgressText(view, total);
    }

    RandomFramesDownloadTask(RandomFrames owner, String url, File file, Handler handler, TextView textProgress, Dialog progressDialog, int pos) {
        this.owner = owner;
        this.url = url;
        this.file = file;
        this.handler = handler;
        this.textProgress = textProgress;
        this.progressDialog = progressDialog;
        this.pos = pos;
    }

    @Override
    public void run() {
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            try {
            connection.connect();

            // Check if the server responded with a success code
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = connection.getInputStream();
                     // Create a new file to write the downloaded data to
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                // Write the downloaded data to the file
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Kept as long so setTemplateProgressText takes it without narrowing. It is -1
                // when the length is unknown, which the check below skips.
                long fileSize = connection.getContentLength();
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    owner.downloadedBytes += bytesRead;
                    if (fileSize > 0) {
                        handler.post(new ProgressRunnable(this, textProgress, fileSize, 0));
                    }
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Close the output stream and input stream
                fileOutputStream.close();
                inputStream.close();
                }

                // Unzip the downloaded file
                File outputDir = new File(owner.requireContext().getFilesDir() + "/Love/" + "TemplatesFrame/");
                outputDir.mkdirs();
                try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(file))) {
                ZipEntry entry;
                boolean galleryPosted = false;
                while ((entry = zipIn.getNextEntry()) != null) {
                    String fileName = entry.getName();
                    File file1 = new File(outputDir, fileName);
                    // Skip entries that would land outside the output folder
                    if (!file1.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                        zipIn.closeEntry();
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file1.mkdirs();
                        System.out.println("NNN   file 22222  " + file1.getAbsolutePath());
                    } else {
                        // A zip may list files without separate directory entries, so the
                        // parent is created here.
                        if (!file1.getParentFile().exists()) {
                            file1.getParentFile().mkdirs();
                        }

                        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1))) {
                            byte[] bytesIn = new byte[1024];
                            int read;
                            while ((read = zipIn.read(bytesIn)) != -1) {
                                bos.write(bytesIn, 0, read);
                            }
                        } catch (IOException e) {
                            System.out.println("NNN  exception+++++    " + e);
                            file1.delete();
                        }
                        // These paths use the pos parameter, while getZipData sends the
                        // position field. getZipData runs on the main thread, if the fragment
                        // is still attached.
                        File bgFile = new File(owner.requireContext().getFilesDir() + "/Love/" + "TemplatesFrame/" + (pos + 1) + "/bg" + (pos + 1) + ".jpg");
                        File fgFile = new File(owner.requireContext().getFilesDir() + "/Love/" + "TemplatesFrame/" + (pos + 1) + "/fg" + (pos + 1) + ".png");

                        // Checked after each extracted file, so the gallery starts as soon as
                        // the second file of the pair is on disk, before any remaining entries
                        // are read.
                        if (!galleryPosted && bgFile.exists() && fgFile.exists()) {
                            galleryPosted = true;
                            handler.post(() -> { if (owner.isAdded()) owner.getZipData(); });
                        }
                    }
                    zipIn.closeEntry();
                }


                zipIn.close();
                }
                System.out.println("NNN   data    " + outputDir.getAbsolutePath() + "   cato   ");

            } else {
                Context context = owner.requireContext();
                handler.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Failed to download ZIP file", Toast.LENGTH_SHORT).show();
                });
            }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // A failed download closes the dialog, so the screen stays usable. Its partial archive
            // is removed, so the next tap downloads it again.
            e.printStackTrace();
            file.delete();
            handler.post(() -> {
                progressDialog.dismiss();
                Context ctx = owner.getContext();
                if (ctx != null) {
                    Toast.makeText(ctx, "Failed to download ZIP file", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
