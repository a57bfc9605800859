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
    public final PipFrame this$0;
    public final String val$folderUrl;
    public final File val$resDir;
    public final Handler val$handler;
    public final TextView val$downloadText;
    public final Dialog val$dialog;
    public final int position;
    public final String category;

    public PipFrame$16(PipFrame pipFrame, String folderUrl, File resDir, Handler handler, TextView downloadText, Dialog dialog, int position, String category) {
        this.this$0 = pipFrame;
        this.val$folderUrl = folderUrl;
        this.val$resDir = resDir;
        this.val$handler = handler;
        this.val$downloadText = downloadText;
        this.val$dialog = dialog;
        this.position = position;
        this.category = category;
    }

    static void updateTextView(PipFrame$16 task, TextView textView, long progress) {
        textView.setText("Progress: " + progress + "%");
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.val$folderUrl).openConnection();
            int contentLength = connection.getContentLength();
            byte[] buffer = new byte[1024];
            int read;
            try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                 FileOutputStream outputStream = new FileOutputStream(this.val$resDir)) {
                long total = 0;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    total += read;
                    if (contentLength > 0) {
                        this.this$0.downloadProgressTime = (total * 100) / contentLength;
                    }
                    this.val$handler.post(new FrameDelayedRunnable(this, this.val$downloadText, this.this$0.downloadProgressTime, 0));
                }
            } finally {
                connection.disconnect();
            }
            File outputDir = new File(this.this$0.getFilesDir() + "/Love/Pip");
            String outputPath = outputDir.getCanonicalPath() + File.separator;
            try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(this.val$resDir))) {
                ZipEntry zipEntry;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    File file = new File(outputDir, zipEntry.getName());
                    // Entries that would land outside files/Love/Pip are skipped.
                    if (zipEntry.isDirectory() || !file.getCanonicalPath().startsWith(outputPath)) {
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        while ((read = zipInputStream.read(buffer)) != -1) {
                            bos.write(buffer, 0, read);
                        }
                    }
                }
            }
            File dir = new File(outputDir, String.valueOf(this.position + 1));
            this.val$handler.post(new PipFrame$16$1(this, new File(dir, "pip.png"), new File(dir, "mask.png")));
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no zip behind, so the next tap tries again.
            this.val$resDir.delete();
            this.val$handler.post(() -> Toast.makeText(this.this$0.getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show());
        }
        this.val$handler.post(this.val$dialog::dismiss);
    }
}
