/*
 * Runs on a worker thread because it blocks on network and file I/O, and it touches views only
 * through handler posts. The zip at folderUrl is streamed into the file resDir while percentages
 * go to downloadText, then every file entry is unpacked under files/Love/Pip. Only the folder for
 * position + 1 is passed on. An IOException at any step deletes resDir and shows a toast instead.
 * The dialog is dismissed after either outcome.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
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
 * Worker thread of a frame change: downloads the PIP zip to resDir, unpacks its <n>/pip.png and
 * <n>/mask.png under files/Love/Pip and hands both files to PipFrame$16$1 on the UI thread.
 */
class PipFrame$16 implements Runnable {
    public final PipFrame frame;
    public final String folderUrl;
    public final File resDir;
    public final Handler handler;
    public final TextView downloadText;
    public final Dialog dialog;
    public final int position;
    public final String category;

    public PipFrame$16(PipFrame pipFrame, String folderUrl, File resDir, Handler handler, TextView downloadText, Dialog dialog, int position, String category) {
        this.frame = pipFrame;
        this.folderUrl = folderUrl;
        this.resDir = resDir;
        this.handler = handler;
        this.downloadText = downloadText;
        this.dialog = dialog;
        this.position = position;
        this.category = category;
    }

    /**
     * Formats the percentage as "Progress: N%", for example "Progress: 50%".
     */
    static void updateTextView(PipFrame$16 task, TextView textView, long progress) {
        textView.setText("Progress: " + progress + "%");
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.folderUrl).openConnection();
            // getContentLength gives -1 when the server sends no length; then downloadProgressTime
            // is not updated and each post repeats its previous value.
            int contentLength = connection.getContentLength();
            byte[] buffer = new byte[1024];
            int read;
            try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                 FileOutputStream outputStream = new FileOutputStream(this.resDir)) {
                long total = 0;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    total += read;
                    if (contentLength > 0) {
                        // total is a long, so total * 100 cannot overflow here; 51200 bytes of
                        // 102400 gives 5120000 / 102400 = 50.
                        this.frame.downloadProgressTime = (total * 100) / contentLength;
                    }
                    // One post for each chunk of up to 1024 bytes; each post carries the
                    // percentage as it was when posted.
                    this.handler.post(new FrameDelayedRunnable(this, this.downloadText, this.frame.downloadProgressTime, 0));
                }
            } finally {
                connection.disconnect();
            }
            File outputDir = new File(this.frame.getFilesDir() + "/Love/Pip");
            // The trailing separator makes the prefix test match only paths inside the folder, not
            // a sibling such as files/Love/Pip2.
            String outputPath = outputDir.getCanonicalPath() + File.separator;
            try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(this.resDir))) {
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    File file = new File(outputDir, zipEntry.getName());
                    // Entries that would land outside files/Love/Pip are skipped.
                    if (zipEntry.isDirectory() || !file.getCanonicalPath().startsWith(outputPath)) {
                        continue;
                    }
                    // Creates the entry's folders, such as 1/ for an entry named 1/pip.png.
                    file.getParentFile().mkdirs();
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        // read returns -1 at the end of the current entry, not the whole zip, so
                        // the outer loop goes on to the next entry.
                        while ((read = zipInputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, read);
                        }
                    }
                }
            }
            // Position 0 gives files/Love/Pip/1/pip.png and files/Love/Pip/1/mask.png; whether
            // these files exist is not checked here.
            File dir = new File(outputDir, String.valueOf(this.position + 1));
            this.handler.post(new PipFrame$16$1(this, new File(dir, "pip.png"), new File(dir, "mask.png")));
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no zip behind, so the next tap tries again.
            this.resDir.delete();
            this.handler.post(() -> Toast.makeText(this.frame.getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show());
        }
        this.handler.post(this.dialog::dismiss);
    }
}
