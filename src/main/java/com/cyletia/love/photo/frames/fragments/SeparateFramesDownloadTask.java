/*
 * Downloads one ZIP archive to a local file and unpacks it into the app's Love/TemplatesFrame or
 * Love/Pip folder, chosen by downloadType; run() blocks on the network and disk. While bytes
 * arrive it adds each chunk to the owner fragment's total field and posts ProgressRunnable updates
 * through handler, which read that field back to show a percentage. UI work such as dismissing the
 * dialog, toasts and the ready callbacks is posted through handler rather than done in run()
 * itself. Once the files of item index + 1 exist, one onTemplateReady or onPipReady call is
 * posted.
 */
package com.cyletia.love.photo.frames.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.cyletia.love.photo.frames.FramesActivity;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class SeparateFramesDownloadTask implements Runnable {
    public final SeparateFrames owner;
    public final String url;
    public final java.io.File file;
    public final Handler handler;
    public final TextView view;
    public final Dialog dialog;
    /**
     * "templates" and "pip" select an extraction folder; any other value leaves the archive
     * downloaded but not unpacked.
     */
    public final String downloadType;
    /**
     * Zero-based item position; the readiness checks look in folder index + 1, so index 4 checks
     * folder 5.
     */
    public final int index;

    /**
     * Static entry that ProgressRunnable kind 1 calls to reach the private showProgress.
     */
    public static void updateProgress(SeparateFramesDownloadTask task, TextView view, long total) {
        task.showProgress(view, total);
    }

    public SeparateFramesDownloadTask(SeparateFrames frames, String url, java.io.File file, Handler handler, TextView view, Dialog dialog, String downloadType, int index) {
        this.owner = frames;
        this.url = url;
        this.file = file;
        this.handler = handler;
        this.view = view;
        this.dialog = dialog;
        this.downloadType = downloadType;
        this.index = index;
    }

    // Reads the byte count when the update runs, not when it was posted
    private void showProgress(TextView view, long total) {
        try {
            // Example: with owner.total at 2048 and a content length of 8192, 2048 * 100 / 8192
            // gives 25 and the label shows "25%". The 100L literal keeps the multiplication in
            // long arithmetic. Any exception only prints and leaves the previous text.
            view.setText((int) (owner.total * 100L / total) + "%");
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    @Override
    public void run() {
        String type = downloadType;
        Dialog dialog = this.dialog;
        java.io.File file = this.file;
        SeparateFrames frames = owner;

        HttpURLConnection connection = null;
        int response;
        ZipInputStream zipStream = null;
        ZipEntry entry;
        java.io.File dest;
        InputStream input = null;
        FileOutputStream output = null;
        // Shared by both extraction branches; a single run executes at most one of them.
        boolean ready = false;

        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.connect();
            response = connection.getResponseCode();

            // Only 200 counts as success; any other code, including other 2xx, closes the dialog,
            // shows the toast and downloads nothing.
            if (response != 200) {
                handler.post(() -> {
                    dialog.dismiss();
                    if (frames.getActivity() != null)
                        Toast.makeText(frames.getActivity(), "Failed to download ZIP file", Toast.LENGTH_SHORT).show();
                });
            } else {
                input = connection.getInputStream();
                output = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int count;
                // getContentLength returns -1 when the server sends no length; the total > 0 check
                // below then skips every progress post, so the label never changes.
                long total = connection.getContentLength();

                // read may return fewer than 4096 bytes; only count bytes are written and added to
                // the fragment's running total.
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    // Written here on this thread and read by showProgress on the handler's thread
                    // when each posted update runs.
                    frames.total += count;

                    // One post is queued for every chunk read, roughly one per 4 KB.
                    if (total > 0) {
                        // Kind 1 routes back to updateProgress of this task
                        handler.post(new ProgressRunnable(this, view, total, 1));
                    }
                }

                // The dialog closes once all bytes are on disk, before extraction begins, so
                // unpacking runs with no dialog on screen.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The output is closed before the ZipInputStream reopens the same file, so every
                // written byte is flushed to disk first.
                output.close();
                input.close();

                // If the fragment detached during the download, getActivity() returns null here
                // and the call throws into the catch, which deletes the archive. Both target
                // folders are created whatever downloadType is.
                java.io.File templatesDir = new java.io.File(frames.getActivity().getFilesDir() + "/Love/TemplatesFrame/");
                templatesDir.mkdirs();

                java.io.File pipDir = new java.io.File(frames.getActivity().getFilesDir() + "/Love/Pip/");
                pipDir.mkdirs();

                zipStream = new ZipInputStream(new FileInputStream(file));

                if (type.equals("templates")) {
                    // getNextEntry returns null after the last entry, which ends the loop; each
                    // pass handles one entry.
                    while ((entry = zipStream.getNextEntry()) != null) {
                        String name = entry.getName();
                        dest = new java.io.File(templatesDir, name);

                        // Skip entries that would resolve outside the target directory
                        if (!dest.getCanonicalPath().startsWith(templatesDir.getCanonicalPath() + java.io.File.separator)) {
                            zipStream.closeEntry();
                            continue;
                        }

                        // Directory entries only create the folder and never reach the readiness
                        // check.
                        if (entry.isDirectory()) {
                            dest.mkdirs();
                            System.out.println("NNN   file 22222  " + dest.getAbsolutePath());
                        } else {
                            // Parent folders are created here for files whose directory entry
                            // comes later or is missing from the archive.
                            if (!dest.getParentFile().exists()) {
                                dest.getParentFile().mkdirs();
                            }

                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dest))) {
                                byte[] b = new byte[1024];
                                int bytesRead;
                                // zipStream.read returns -1 at the end of the current entry, not
                                // of the whole archive, so this loop copies exactly one entry.
                                while ((bytesRead = zipStream.read(b)) != -1) {
                                    bos.write(b, 0, bytesRead);
                                }
                            } catch (IOException e) {
                                // A write failure for one entry is printed, and extraction moves
                                // on to the next entry.
                                System.out.println("NNN  exception+++++    " + e);
                            }

                            // Checked after every file entry; index 0 looks for
                            // TemplatesFrame/1/bg1.jpg and fg1.png. Once both exist, onTemplateReady
                            // fires once for this download. It runs on the main thread, if the
                            // fragment is still attached.
                            java.io.File bg = new java.io.File(frames.getActivity().getFilesDir() + "/Love/TemplatesFrame/" + (index + 1) + "/bg" + (index + 1) + ".jpg");
                            java.io.File fg = new java.io.File(frames.getActivity().getFilesDir() + "/Love/TemplatesFrame/" + (index + 1) + "/fg" + (index + 1) + ".png");
                            System.out.println("NNN   bg1   " + bg.exists() + "     " + fg.exists());

                            // The callback can be posted before the remaining entries are written,
                            // because extraction carries on after it.
                            if (!ready && bg.exists() && fg.exists()) {
                                ready = true;
                                handler.post(() -> { if (frames.isAdded()) SeparateFrames.onTemplateReady(frames); });
                            }
                        }
                        // Also reached after directory entries and failed copies, where closeEntry
                        // skips any bytes left unread before the next getNextEntry.
                        zipStream.closeEntry();
                    }
                    zipStream.close();
                    System.out.println("NNN   data    " + templatesDir.getAbsolutePath() + "   cato   ");
                } else if (type.equals("pip")) {
                    // Same steps as the templates branch, but against the Pip folder and the
                    // pip.png and mask.png pair.
                    while ((entry = zipStream.getNextEntry()) != null) {
                        String name = entry.getName();
                        dest = new java.io.File(pipDir, name);

                        // Skip entries that would resolve outside the target directory
                        if (!dest.getCanonicalPath().startsWith(pipDir.getCanonicalPath() + java.io.File.separator)) {
                            zipStream.closeEntry();
                            continue;
                        }

                        if (entry.isDirectory()) {
                            dest.mkdirs();
                            System.out.println("NNN   file 22222  " + dest.getAbsolutePath());
                        } else {
                            if (!dest.getParentFile().exists()) {
                                dest.getParentFile().mkdirs();
                            }

                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dest))) {
                                byte[] b = new byte[1024];
                                int bytesRead;
                                while ((bytesRead = zipStream.read(b)) != -1) {
                                    bos.write(b, 0, bytesRead);
                                }
                            } catch (IOException e) {
                                System.out.println("NNN  exception+++++    " + e);
                            }

                            // Index 2 looks for Pip/3/pip.png and mask.png; onPipReady fires
                            // once, as for templates.
                            java.io.File pipFile = new java.io.File(frames.getActivity().getFilesDir() + "/Love/Pip/" + (index + 1) + "/pip.png");
                            java.io.File maskFile = new java.io.File(frames.getActivity().getFilesDir() + "/Love/Pip/" + (index + 1) + "/mask.png");
                            System.out.println("NNN   pip   " + pipFile.getAbsolutePath() + "   " + maskFile.getAbsolutePath());

                            // Both files must exist; pip.png alone does not set ready.
                            if (!ready && pipFile.exists() && maskFile.exists()) {
                                ready = true;
                                handler.post(() -> { if (frames.isAdded()) SeparateFrames.onPipReady(frames); });
                            }
                        }
                        zipStream.closeEntry();
                    }
                    zipStream.close();
                    System.out.println("NNN   data    " + templatesDir.getAbsolutePath() + "   cato   ");
                }
            }
        } catch (Exception e) {
            // Any failure closes the dialog and shows a toast while the fragment is attached, so the
            // screen stays usable. The partial archive is removed, so the next tap downloads again.
            e.printStackTrace();
            file.delete();
            handler.post(() -> {
                dialog.dismiss();
                if (frames.getActivity() != null)
                    Toast.makeText(frames.getActivity(), "Download Error", Toast.LENGTH_SHORT).show();
            });
        } finally {
            // Runs on every path, including after the explicit closes and after a non-200 response
            // where no stream was opened; the connection is disconnected only if openConnection
            // succeeded.
            FramesActivity.closeQuietly(input);
            FramesActivity.closeQuietly(output);
            FramesActivity.closeQuietly(zipStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
