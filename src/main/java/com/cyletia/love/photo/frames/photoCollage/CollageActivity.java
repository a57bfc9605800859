package com.cyletia.love.photo.frames.photoCollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Places the picked photos ("values") in a collage pattern for their count, lets the user choose
 * another pattern from the footer, then saves the collage and opens the share screen as the
 * editors do.
 */
public class CollageActivity extends AppCompatActivity {
    public LinearLayout collageLayout;
    public final ArrayList<ImageView> cells = new ArrayList<>();
    /**
     * One entry per pattern: the orientation of the collage (VERTICAL stacks rows, HORIZONTAL sets
     * columns side by side) followed by the number of photos in each row or column. Pattern k
     * has the footer icon collage_<count>_<k>.
     */
    public final ArrayList<int[]> patterns = new ArrayList<>();
    public final GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        collageLayout = findViewById(R.id.collage_main_layout);
        findViewById(R.id.top_bar_back_button).setOnClickListener(v -> finish());
        findViewById(R.id.button_save_collage_image).setOnClickListener(v -> saveCollage());

        ArrayList<String> paths = getIntent().getStringArrayListExtra("values");
        for (String path : paths) {
            ImageView cell = new ImageView(this);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(path).into(cell);
            cells.add(cell);
        }
        addSplits(cells.size(), new ArrayList<>());
        LinearLayout footer = findViewById(R.id.collage_footer);
        for (int k = 0; k < patterns.size(); k++) {
            int icon = getResources().getIdentifier("collage_" + cells.size() + "_" + k, "drawable", getPackageName());
            if (icon == 0) {
                break;
            }
            int[] pattern = patterns.get(k);
            ImageView button = new ImageView(this);
            button.setImageResource(icon);
            button.setOnClickListener(v -> showPattern(pattern));
            footer.addView(button, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.collage_ratio_button_width), getResources().getDimensionPixelSize(R.dimen.collage_ratio_button_height)));
        }
        // A single photo fills the whole collage.
        showPattern(patterns.isEmpty() ? new int[]{LinearLayout.VERTICAL, cells.size()} : patterns.get(0));
    }

    /**
     * Adds every split of count photos into at most three rows of at most three, as rows and, when
     * the rows differ in size, also as columns (an even grid's columns are another split's rows).
     * For 3 photos: 1/1/1, 1/2, 1|2, 2/1, 2|1, 3.
     */
    private void addSplits(int count, ArrayList<Integer> rows) {
        if (count == 0) {
            int[] pattern = new int[rows.size() + 1];
            pattern[0] = LinearLayout.VERTICAL;
            for (int i = 0; i < rows.size(); i++) {
                pattern[i + 1] = rows.get(i);
            }
            patterns.add(pattern);
            if (rows.stream().distinct().count() > 1) {
                int[] columns = pattern.clone();
                columns[0] = LinearLayout.HORIZONTAL;
                patterns.add(columns);
            }
            return;
        }
        for (int n = 1; n <= Math.min(3, count) && rows.size() < 3; n++) {
            rows.add(n);
            addSplits(count - n, rows);
            rows.remove(rows.size() - 1);
        }
    }

    /** Lays the photos out in the pattern's rows (or columns), each line and photo an equal share. */
    public void showPattern(int[] pattern) {
        for (int i = 0; i < collageLayout.getChildCount(); i++) {
            ((ViewGroup) collageLayout.getChildAt(i)).removeAllViews();
        }
        collageLayout.removeAllViews();
        collageLayout.setOrientation(pattern[0]);
        int margin = Math.round(2 * getResources().getDisplayMetrics().density);
        int next = 0;
        for (int line = 1; line < pattern.length; line++) {
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setOrientation(pattern[0] == LinearLayout.VERTICAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            collageLayout.addView(lineLayout, equalShare(pattern[0]));
            for (int i = 0; i < pattern[line]; i++) {
                LinearLayout.LayoutParams params = equalShare(lineLayout.getOrientation());
                params.setMargins(margin, margin, margin, margin);
                lineLayout.addView(cells.get(next++), params);
            }
        }
    }

    /** An equal share of a LinearLayout of the given orientation, filling it across. */
    private static LinearLayout.LayoutParams equalShare(int orientation) {
        return orientation == LinearLayout.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
    }

    /** Saves on a worker thread, as the editors do, then shows the interstitial and the share screen. */
    private void saveCollage() {
        Handler handler = new Handler(Looper.getMainLooper());
        Bitmap bitmap = Bitmap.createBitmap(collageLayout.getWidth(), collageLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        collageLayout.draw(canvas);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
            savePath.mkdirs();
            File imagePath = new File(savePath, "Poster" + System.currentTimeMillis() + "_1.jpg");
            try (FileOutputStream fos = new FileOutputStream(imagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            MediaScannerConnection.scanFile(this, new String[]{imagePath.toString()}, null, (path, uri) -> Log.i("ExternalStorage", "Scanned " + path + ": " + uri));
            handler.post(() -> galaxyAdsUtils.displayInterstitial(() -> {
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                intent.putExtra("uri", imagePath.getAbsolutePath());
                startActivity(intent);
            }));
        });
        executor.shutdown();
    }
}
