/*
 * Previews a frame chosen in the picker: it loads the frame from unpacked files when they exist,
 * otherwise fetches its archive, or shows a notice when offline. currentPosition is set first on
 * every branch, so done and cancel in PipFrameOpenListener act on this choice even when nothing
 * has been loaded yet. When the files exist, the mask bitmap is loaded first, and the frame image
 * and layout are applied only once it is ready, which keeps mask and frame in step.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.Window;
import android.graphics.Color;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class PipFrameItemClickListener implements AllRecyclerAdapter.AllFrameItemClickListener {
	final PipFrameOpenListener openListener;

	PipFrameItemClickListener(PipFrameOpenListener openListener) {
		this.openListener = openListener;
	}

	@Override
	public void allFrameItemClicked(final int position, String category, final List<Point> points, List<Point> stickerPoints, List<Point> textPoints) {
		// This is set before the file check, so tapping a frame that is not yet downloaded still
		// makes it the position that done saves.
		this.openListener.frame.currentPosition = position;
		String string = openListener.frame.getFilesDir() + "/Love/Pip/" + (position + 1);
		final File file = new File(string + "/pip.png");
		final File file2 = new File(string + "/mask.png");
		if (file.exists() && file2.exists()) {
			// Caching is turned off on disk and in memory, so each tap rereads mask.png; the 1000
			// by 1000 override bounds the decoded size.
			Glide.with(openListener.frame.getApplicationContext()).asBitmap().load(file2.getAbsolutePath()).override(1000, 1000).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new CustomTarget<Bitmap>() {
				@Override
				public void onLoadCleared(@Nullable Drawable drawable) {
				}

				@Override
				public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
					Bitmap mask = openListener.frame.createMask(bitmap);
					Glide.with(openListener.frame.getApplicationContext()).load(mask).into(openListener.frame.maskImage);
					Glide.with(openListener.frame.getApplicationContext()).load(file.getAbsolutePath()).into(openListener.frame.frameImage);

					// This is set together with the CENTER_CROP scale type and the cleared
					// matrixInitialized flag below, so the gallery image's placement is reset for
					// the new frame.
					openListener.frame.pendingScaleReset = 1;
					openListener.frame.setLayoutParams(category, position);

					openListener.frame.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					PipFrame.getGalleryImage1Touch(openListener.frame).matrixInitialized = false;
				}

				@Override
				public void onLoadFailed(@Nullable Drawable drawable) {
					super.onLoadFailed(drawable);
					Toast.makeText(openListener.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
				}
			});
		} else if (NetworkUtil.isNetworkAvailable(openListener.frame.getApplicationContext())) {
			final String string2 = (String) openListener.frame.frameNames.get(position);
			// The archive name joins the category and the one-based position, so category love at
			// position 2 gives love3.zip in the files directory.
			final File file4 = new File(openListener.frame.getFilesDir(), category + (position + 1) + ".zip");
			// Without the archive, the download-and-unzip step runs and this tap ends; otherwise
			// the zip exists but the unpacked files do not, and the gallery opens with the
			// category and position.
			if (!file4.exists()) {
				System.out.println("NNN   not   exits  " + string2 + "    " + file4);
				PipFrame.accessDownloadAndUnzipFile(openListener.frame, string2, file4, category, position);
				return;
			}
			System.out.println("NNN   exits");
			Intent intent = new Intent(openListener.frame.getApplicationContext(), GalleryActivity.class);
			intent.putExtra("type", "multi");
			intent.putExtra("cate", category);
			intent.putExtra("pos", position);
			openListener.frame.startActivity(intent);
		} else {
			final Dialog dialog = new Dialog(openListener.frame);
			// The no-title feature has to be requested before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (dialog.getWindow() != null) {
				// A transparent background lets only the layout's own background show.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.setContentView(R.layout.check_internet_dialog);
			MaterialButton materialButton = dialog.findViewById(R.id.btn_yes);
			dialog.setCancelable(false);
			materialButton.setOnClickListener(view -> {
				dialog.dismiss();
			});
			dialog.show();
		}
	}
}
