/*
 * Completes the multi-photo pick when the Next button's bounce animation ends. The category
 * decides how many images GalleryView's strip must hold and which screen receives them; with the
 * wrong count a toast asks for the right number and the gallery stays open. With a subCategory the
 * picks and point strings go into GalleryView's static fields instead of a new screen. Either way
 * GalleryActivity gets RESULT_OK and finishes. Categories outside the switch do nothing.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;
import com.cyletia.love.photo.frames.photoCollage.CollageActivity;

import java.util.ArrayList;

/**
 * Holds the values GalleryView's constructor received; points2 and points3 reach this class only
 * through these fields, as GalleryView stores neither. A fresh instance is attached on each Next
 * tap. context must be the GalleryActivity, since it is cast to set the result and finish.
 */
class NextAnimationListener implements Animation.AnimationListener {
    public final String category;
    public final String subCategory;
    public final int position;
    public final String points;
    public final String points2;
    public final ArrayList thumbnails;
    public final ArrayList frames;
    public final Context context;
    public final String points3;
    public final GalleryView galleryView;

    public NextAnimationListener(GalleryView galleryView, String category, String subCategory, int position, String points, String points2, ArrayList thumbnails, ArrayList frames, Context context, String points3) {
        this.galleryView = galleryView;
        this.category = category;
        this.subCategory = subCategory;
        this.position = position;
        this.points = points;
        this.points2 = points2;
        this.thumbnails = thumbnails;
        this.frames = frames;
        this.context = context;
        this.points3 = points3;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The strip's list is read when the animation ends, not when Next was tapped, so a pick made
     * during the bounce is counted.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent;
        Toast toast;
        switch (category) {

            // The collage branch has no count check: any number of picks, including none, is sent
            // as "values" with scrapbook and shape modes off, and the gallery finishes.
            case "photoCollage": {
                Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), CollageActivity.class);
                // "values" receives the strip adapter's own list object.
                intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages);
                intent1.putExtra("is_scrap_book", false);
                intent1.putExtra("is_shape", false);
                GalleryView.getContainerView(galleryView).getContext().startActivity(intent1);
                intent = new Intent();
                ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                ((GalleryActivity) this.context).finish();
                break;
            }

            // Needs exactly two images. Example: with three picked, the toast "select two images"
            // shows and nothing else happens; removing one from the strip and tapping Next again
            // then passes.
            case "locket":
                if (GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size() == 2) {
                    // Without a subCategory the frame screen is started with the picks, frame
                    // position, category, both point strings and the thumbnail and frame lists.
                    // With one, the picks and point strings go to GalleryView's static fields.
                    if (this.subCategory == null) {
                        Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), LocketFrameActivity.class);
                        intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages); // Put the data into an intent
                        intent1.putExtra("pos", this.position);
                        intent1.putExtra("cate", this.category);
                        intent1.putExtra("points", this.points);
                        intent1.putExtra("points2", this.points2);
                        intent1.putExtra("thumbs", this.thumbnails);
                        intent1.putExtra("frames", this.frames);
                        GalleryView.getContainerView(galleryView).getContext().startActivity(intent1); // Launch the new activity
                    } else {
                        // The static field gets the strip adapter's own list, not a copy, so later
                        // changes to the strip show through it.
                        GalleryView.listgallery2 = GalleryView.getSubAlbumAdapter(galleryView).selectedImages;
                        GalleryView.point = this.points;
                        GalleryView.point2 = this.points2;
                    }
                    // RESULT_OK is set with an empty intent whichever way the picks were handed
                    // over.
                    intent = new Intent();
                    ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((GalleryActivity) this.context).finish();
                } else {
                    int i = GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size();
                    toast = Toast.makeText(GalleryView.getGalleryActivity(galleryView), "select two images", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            // Needs exactly three images and is the only branch that also forwards points3, both
            // as an extra and in GalleryView.point3.
            case "triple":
                if (GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size() == 3) {
                    if (this.subCategory == null) {
                        Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), TripleFrameActivity.class);
                        intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages); // Put the data into an intent
                        intent1.putExtra("pos", this.position);
                        intent1.putExtra("cate", this.category);
                        intent1.putExtra("points", this.points);
                        intent1.putExtra("points2", this.points2);
                        intent1.putExtra("points3", this.points3);
                        intent1.putExtra("thumbs", this.thumbnails);
                        intent1.putExtra("frames", this.frames);
                        GalleryView.getContainerView(galleryView).getContext().startActivity(intent1); // Launch the new activity
                    } else {
                        GalleryView.listgallery2 = GalleryView.getSubAlbumAdapter(galleryView).selectedImages;
                        GalleryView.point = this.points;
                        GalleryView.point2 = this.points2;
                        GalleryView.point3 = this.points3;
                    }
                    intent = new Intent();
                    ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((GalleryActivity) this.context).finish();
                } else {
                    // With any other count the gallery stays open so the user can add or remove
                    // picks and tap Next again.
                    int i = GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size();
                    toast = Toast.makeText(GalleryView.getGalleryActivity(galleryView), "select three images", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            // Same two-image rule and hand-off as locket, with CupsFrameActivity as the target.
            case "cups":
                if (GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size() == 2) {
                    if (this.subCategory == null) {
                        Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), CupsFrameActivity.class);
                        intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages); // Put the data into an intent
                        intent1.putExtra("pos", this.position);
                        intent1.putExtra("cate", this.category);
                        intent1.putExtra("points", this.points);
                        intent1.putExtra("points2", this.points2);
                        intent1.putExtra("thumbs", this.thumbnails);
                        intent1.putExtra("frames", this.frames);
                        GalleryView.getContainerView(galleryView).getContext().startActivity(intent1); // Launch the new activity
                    } else {
                        GalleryView.listgallery2 = GalleryView.getSubAlbumAdapter(galleryView).selectedImages;
                        GalleryView.point = this.points;
                        GalleryView.point2 = this.points2;
                    }
                    intent = new Intent();
                    ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((GalleryActivity) this.context).finish();
                } else {
                    int i = GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size();
                    toast = Toast.makeText(GalleryView.getGalleryActivity(galleryView), "select two images", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            // Same two-image rule and hand-off, with DualFrameActivity as the target.
            case "dual":
                if (GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size() == 2) {
                    if (this.subCategory == null) {
                        Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), DualFrameActivity.class);
                        intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages); // Put the data into an intent
                        intent1.putExtra("pos", this.position);
                        intent1.putExtra("cate", this.category);
                        intent1.putExtra("points", this.points);
                        intent1.putExtra("points2", this.points2);
                        intent1.putExtra("thumbs", this.thumbnails);
                        intent1.putExtra("frames", this.frames);
                        GalleryView.getContainerView(galleryView).getContext().startActivity(intent1); // Launch the new activity
                    } else {
                        GalleryView.listgallery2 = GalleryView.getSubAlbumAdapter(galleryView).selectedImages;
                        GalleryView.point = this.points;
                        GalleryView.point2 = this.points2;
                    }
                    intent = new Intent();
                    ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((GalleryActivity) this.context).finish();
                } else {
                    int i = GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size();
                    toast = Toast.makeText(GalleryView.getGalleryActivity(galleryView), "select two images", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
            // Same two-image rule and hand-off, with RingsFrameActivity as the target.
            case "rings":
                if (GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size() == 2) {
                    if (this.subCategory == null) {
                        Intent intent1 = new Intent(GalleryView.getGalleryActivity(galleryView), RingsFrameActivity.class);
                        intent1.putExtra("values", GalleryView.getSubAlbumAdapter(galleryView).selectedImages); // Put the data into an intent
                        intent1.putExtra("pos", this.position);
                        intent1.putExtra("cate", this.category);
                        intent1.putExtra("points", this.points);
                        intent1.putExtra("points2", this.points2);
                        intent1.putExtra("thumbs", this.thumbnails);
                        intent1.putExtra("frames", this.frames);
                        GalleryView.getContainerView(galleryView).getContext().startActivity(intent1); // Launch the new activity
                    } else {
                        GalleryView.listgallery2 = GalleryView.getSubAlbumAdapter(galleryView).selectedImages;
                        GalleryView.point = this.points;
                        GalleryView.point2 = this.points2;
                    }
                    intent = new Intent();
                    ((GalleryActivity) this.context).setResult(Activity.RESULT_OK, intent);
                    ((GalleryActivity) this.context).finish();
                } else {
                    int i = GalleryView.getSubAlbumAdapter(galleryView).selectedImages.size();
                    toast = Toast.makeText(GalleryView.getGalleryActivity(galleryView), "select two images", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
