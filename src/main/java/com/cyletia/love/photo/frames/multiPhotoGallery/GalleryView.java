/*
 * Lets the user pick device images by album: an album list built from MediaStore, a grid of the
 * chosen album's images and a horizontal strip of picked paths. Construction queries the albums,
 * opens a preferred one and loads its paths on a background thread behind a loading dialog. The
 * new grid adapter is then installed on the main thread. A grid tap returns one path to
 * GalleryActivity or adds it to the strip adapter, whose category switch may start another screen
 * or fill static fields and finish the activity. The Next button hands the strip to
 * NextAnimationListener.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.editor.EditorActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.hlistview.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Not a View itself: it finds the album list, image grid, empty-state text, horizontal strip and
 * Next button inside layouts passed in, and owns the adapters bound to them. The context given to
 * the constructor is cast to GalleryActivity, so any other kind of context fails with
 * ClassCastException at construction.
 */
public class GalleryView implements View.OnClickListener {
    /**
     * Compared with "single" on every grid tap; that value makes a tap return the path at once
     * instead of adding it to the strip.
     */
    private final String type;
    public final int position;
    /**
     * Chooses the branch taken in SubAlbumAdapter.addElements after each pick; position, points,
     * thumbnails and frames are only forwarded as extras or copied into the static fields.
     */
    public final String category;
    public final Context context2;
    public final String subCategory;
    public final String points;
    private final ListView listView;
    private final HListView mHListView;
    private final LinearLayout mLinearBottom;
    private final TextView textViewEmpty;
    private final GridView mGridView;
    private final LinearLayout mView;
    /**
     * Static hand-off fields shared with NextAnimationListener: when a subCategory is set, the
     * picked list and point strings are stored here instead of starting a frame screen.
     * listgallery2 is assigned the strip adapter's own list, not a copy, so later removals from
     * the strip also change it.
     */
    public static ArrayList<String> listgallery2;
    public static ArrayList<String> listgallery;
    /**
     * Set only in the "individual" branch, to the path that completed the one-image pick.
     */
    public static String individualStringImage;
    public static String point;
    public static String point2;
    public static String point3;
    private final GalleryActivity galleryActivity;
    /**
     * One Album per distinct bucket display name, rebuilt from scratch by each fillAlbums call;
     * AlbumAdapter holds a reference to the list it was built with, so refreshAll builds a new
     * adapter after the rebuild.
     */
    private ArrayList<Album> mAlbumsList;
    /**
     * Paths shown in the grid; null until the first background load posts its result, and assigned
     * only on the main thread by the task posted from loadGalleryImages.
     */
    private ArrayList<String> imageUrls;
    /**
     * list_clik ignores taps unless this is true; fillAlbums sets it.
     */
    private boolean isAlbumView;
    private GridAdapter gridAdapter;
    private SubAlbumAdapter mAdapter;
    private AlbumAdapter albumAdapter;
    /**
     * Upper bound on the strip size, checked in SubAlbumAdapter.addElements; a pick beyond it only
     * shows a toast.
     */
    private int mMaxPhotoSelection;
    /**
     * Gates Glide loading of album thumbnails in AlbumAdapter.getView. It is cleared after an
     * album tap, so the highlight refresh rebinds rows without reloading images. It is set again
     * whenever the list's scroll state changes or a new row is inflated.
     */
    private boolean testBool = true;
    public final ArrayList thumbnails;
    public final ArrayList frames;

    /**
     * The order matters: views are looked up first because fillAlbums reads mView's context and,
     * through fillAlbumFirst, marks the preferred album selected before the album adapter is
     * built, so that adapter's first bind already shows the highlight. The HListView argument is
     * searched for the strip and bottom bar; linearLayout2 holds the Next button.
     */
    public GalleryView(Context context, LinearLayout linearLayout, HListView listView, LinearLayout linearLayout2, int maxItem, String type, int position, String category, String points, String points2, String points3, String subCategory, ArrayList thumbnails, ArrayList frames) {
        this.mMaxPhotoSelection = maxItem;
        this.mView = linearLayout;
        this.type = type;
        this.subCategory = subCategory;
        this.category = category;
        this.context2 = context;
        this.points = points;
        this.position = position;
        this.galleryActivity = (GalleryActivity) context;
        this.listView = linearLayout.findViewById(R.id.listViewImage);
        this.textViewEmpty = this.mView.findViewById(R.id.textview_no_gallery_image);
        this.mHListView = listView.findViewById(R.id.hListView1);
        mHListView.setHeaderDividersEnabled(true);
        mHListView.setFooterDividersEnabled(true);
        this.mGridView = mView.findViewById(R.id.gridGallery);
        this.mLinearBottom = listView.findViewById(R.id.linearBottom);
        TextView textView1 = linearLayout2.findViewById(R.id.textview_photo_counter);
        CardView button_next = linearLayout2.findViewById(R.id.next);
        this.fillAlbums();
        this.albumAdapter = new AlbumAdapter(this.mView.getContext(), this.mAlbumsList);
        this.mAdapter = new SubAlbumAdapter(context, new ArrayList());
        this.mHListView.setAdapter(this.mAdapter);
        this.listView.setAdapter(this.albumAdapter);
        this.listView.setOnItemClickListener(new list_clik());
        this.listView.setOnScrollListener(new list_scroll());
        this.mGridView.setOnItemClickListener(new grid_click(context));
        this.thumbnails = thumbnails;
        this.frames = frames;
        Animation animation = AnimationUtils.loadAnimation(this.mView.getContext(), R.anim.bounce_anim);
        // Each tap attaches a new NextAnimationListener carrying the constructor arguments; the
        // end of the animation is reported on a later frame, so setting the listener right after
        // startAnimation still catches it.
        button_next.setOnClickListener(v -> {
            v.startAnimation(animation);
            animation.setAnimationListener(new NextAnimationListener(this, category, subCategory, position, points, points2, thumbnails, frames, context, points3));
        });
    }

    /**
     * Row model for the album list: the bucket id used to query its images, the display name, a
     * cover path and the highlight flag. Because fillAlbums keeps the first row seen per name from
     * a date_added DESC query, imageUrl is the newest-added image of that album.
     */
    public static class Album {
        public String bucketId;
        private String albumName;
        private String imageUrl;
        private boolean selected;

        public static String getImageUrlOf(Album album) {
            return album.imageUrl;
        }

        public static String getAlbumNameOf(Album album) {
            return album.albumName;
        }

        public final String getAlbumName() {
            return this.albumName;
        }

        public final void setAlbumName(String str) {
            this.albumName = str;
        }

        public final void setImageUrl(String str) {
            this.imageUrl = str;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean z) {
            this.selected = z;
        }
    }

    /**
     * refreshAlbumListSelection calls notifyDataSetChanged, but the list redraws on a later layout
     * pass. Clearing testBool afterwards therefore still takes effect, and the rebind only changes
     * highlight and text.
     */
    public class list_clik implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (isAlbumView(GalleryView.this)) {
                refreshAlbumListSelection(position);
                fillGallery(mAlbumsList.get(position).bucketId);
                setTestBool(GalleryView.this, false);
            }
        }
    }

    /**
     * Any change of scroll state, including a return to idle, turns thumbnail loading back on so
     * rows brought into view get images.
     */
    public class list_scroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            setTestBool(GalleryView.this, true);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    public class grid_click implements AdapterView.OnItemClickListener {
        private final Context context;

        public grid_click(Context context) {
            this.context = context;
        }

        /**
         * With type "single" the tapped path is returned in the "pathhhh" extra and
         * GalleryActivity finishes. Otherwise the path goes to the strip through addElements,
         * which may itself finish the activity for one-image categories. The activity is then told
         * the strip size and the strip scrolls to its end. Exceptions inside the try, such as an
         * out-of-range position, end in a generic toast.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            boolean isSingle = getType(GalleryView.this).equals("single");
            try {
                if (isSingle) {
                    String path = imageUrls.get(position);

                    Intent data = new Intent();
                    data.putExtra("pathhhh", path);
                    System.out.println("edddd....   " + path);
                    getGalleryActivity(GalleryView.this).setResult(Activity.RESULT_OK, data);
                    getGalleryActivity(GalleryView.this).finish();
                } else {
                    GalleryActivity.count++;
                    addElementFromGallery(GalleryView.this, imageUrls.get(position));
                    //Send photo count to photo selection screen
                    ((GalleryActivity) (this.context)).onPhotoSelection(mAdapter.getCount());
                    //Move the HorizontalListView to the last position
                    getHListView(GalleryView.this).smoothScrollToPosition(mAdapter.getCount());
                    if (mAdapter.selectedImages.size() > 17039368) {
                        GalleryActivity.count = android.R.string.no;
                        Toast.makeText(context, "Maximum 10 images only", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "Photo Selection Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posted to the album list by fillAlbumFirst so the scroll to the chosen album runs after the
     * list has laid out its data.
     */
    public class remove implements Runnable {
        private final int position;

        public remove(int i) {
            this.position = i;
        }

        @Override
        public void run() {
            getListView(GalleryView.this).smoothScrollToPosition(this.position);
        }
    }

    /**
     * Same scroll as remove, posted by refreshAlbumListSelection after a tap changes the
     * highlighted album.
     */
    public class remove2 implements Runnable {
        private final int position;

        public remove2(int i) {
            this.position = i;
        }

        @Override
        public void run() {
            getListView(GalleryView.this).smoothScrollToPosition(this.position);
        }
    }

    /**
     * Grid of the current album's images. getCount reads GalleryView.imageUrls while getView
     * indexes imagePaths; finishGalleryFill passes imageUrls itself as imagePaths, which keeps
     * both the same list. getItem returns null, so the grid's click handler indexes imageUrls by
     * position instead.
     */
    public class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return getImageUrls(GalleryView.this).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public final LayoutInflater inflater;
        public final Context context;
        public final ArrayList imagePaths;

        public GridAdapter(Context context, ArrayList imagePaths) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            new SparseBooleanArray();
            ArrayList selectedImages = new ArrayList();
            this.imagePaths = imagePaths;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; only the image is reloaded, and Glide replaces
            // whatever the recycled ImageView showed.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_collage_row_multiphoto_item, null);
            }
            View view1 = convertView.findViewById(R.id.imageView1);
            Glide.with(context).load((String) imagePaths.get(position)).into((ImageView) view1);
            return convertView;
        }

        public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        }
    }

    /**
     * Album list rows: a selected album gets the rounded background and accent text colour, the
     * others a transparent background and black text, and the album name is set on every bind.
     */
    public class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return this.albums.size();
        }

        @Override
        public Album getItem(int position) {
            return (Album) this.albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public final Context context;
        public final ArrayList albums;

        public AlbumAdapter(Context context, ArrayList arrayList) {
            this.context = context;
            this.albums = arrayList;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context2 = this.context;
            if (convertView == null) {
                convertView = LayoutInflater.from(context2).inflate(R.layout.grid_collage_row_album_item, null);
                // A freshly inflated row has no image yet, so thumbnail loading is forced on for
                // it and for later binds until something clears the flag again.
                setTestBool(GalleryView.this, true);
            }

            View view = convertView.findViewById(R.id.imageView1);
            ImageView imageView = (ImageView) view;
            TextView textView = convertView.findViewById(R.id.albumName);

            if (((Album) albums.get(position)).isSelected()) {
                convertView.setBackgroundColor(Color.parseColor("#fa02e9"));
                convertView.setBackgroundResource(R.drawable.cornerbackground);
                textView.setTextColor(getGalleryActivity(GalleryView.this).getResources().getColor(R.color.colorAccent));
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(getGalleryActivity(GalleryView.this).getResources().getColor(R.color.black));
            }

            // When the flag is off, Glide is not called and the row keeps whatever image its view
            // already showed.
            if (isTestBool(GalleryView.this)) {
                Glide.with(this.context).load(Album.getImageUrlOf((Album) this.albums.get(position))).into(imageView);
            }

            textView.setText(Album.getAlbumNameOf((Album) this.albums.get(position)));
            return convertView;
        }
    }

    /**
     * Horizontal strip of picked paths. selectedImages is the list object handed in by the
     * constructor, and the static fields are given that same object, so they see later changes.
     * Tapping a row removes that entry.
     */
    public class SubAlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return this.selectedImages.size();
        }

        @Override
        public String getItem(int position) {
            return (String) selectedImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        public final Context context;
        public final ArrayList selectedImages;
        public final LayoutInflater inflater;

        public SubAlbumAdapter(Context context, ArrayList selectedImages) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            ArrayList imagePaths = new ArrayList();
            this.selectedImages = selectedImages;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_collage_test_item_1, null);
            }
            View view1 = convertView.findViewById(R.id.image);
            ImageView imageView = (ImageView) view1;
            Glide.with(context).load((String) selectedImages.get(position)).into(imageView);
            // The listener captures the position at bind time; after a removal,
            // notifyDataSetChanged rebinds the rows so each listener gets its new index.
            convertView.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }

        /**
         * Appends only while the strip is below mMaxPhotoSelection, then branches on category.
         * One-image categories finish GalleryActivity once the strip holds exactly one path; a
         * second path stays in the strip and gives a "select one image" toast. Other categories
         * just refresh the strip and wait for Next. Example: cap 10, empty strip, category "edit":
         * size becomes 1, EditorActivity starts, listgallery2 is set and the activity finishes.
         */
        private void addElements(String individualStringImage) {
            if (this.selectedImages.size() < getMaxPhotoSelection(GalleryView.this)) {
                this.selectedImages.add(individualStringImage);

                switch (category) {
                    default:
                        notifyDataSetChanged();
                        break;

                    case "singleCollage": {
                        if (this.selectedImages.size() == 1) {
                            Intent data = new Intent();
                            // Only the first path is returned, under the "value" extra; the other
                            // one-image branches set an empty result intent.
                            data.putExtra("value", (String) this.selectedImages.get(0));
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data);
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = this.selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    case "individual": {
                        if (this.selectedImages.size() == 1) {
                            // The path is handed over through the static fields rather than the
                            // result intent.
                            listgallery2 = selectedImages;
                            GalleryView.individualStringImage = individualStringImage;
                            Intent data = new Intent();
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data);
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = this.selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    case "pip": {
                        if (selectedImages.size() == 1) {
                            // Without a subCategory the pick opens the pip frame screen with the
                            // frame data; with one, the list and points are stored in the static
                            // fields. GalleryActivity finishes in both cases.
                            if (subCategory == null) {
                                System.out.println("NNN  points   " + points);
                                Intent intent = new Intent(getGalleryActivity(GalleryView.this), PipFrame.class);
                                intent.putExtra("values", selectedImages); // Put the data into an intent
                                intent.putExtra("pos", position);
                                intent.putExtra("cate", category);
                                intent.putExtra("points", points);
                                intent.putExtra("thumbs", thumbnails);
                                intent.putExtra("frames", frames);
                                getContainerView(GalleryView.this).getContext().startActivity(intent); // Launch the new activity
                            } else {
                                listgallery2 = selectedImages;
                                point = points;
                            }
                            Intent data = new Intent();
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data); // Set result on *this* activity
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    case "edit": {
                        if (this.selectedImages.size() == 1) {
                            // Unlike the frame branches, editing always starts EditorActivity and
                            // also stores the list in listgallery2.
                            Intent intent = new Intent(getGalleryActivity(GalleryView.this), EditorActivity.class);
                            intent.putExtra("values", selectedImages); // Put the data into an intent
                            intent.putExtra("cate", category);
                            getContainerView(GalleryView.this).getContext().startActivity(intent); // Launch the new activity
                            listgallery2 = selectedImages;
                            System.out.println("NNN  categ111   " + listgallery2);
                            Intent data = new Intent();
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data); // Set result on *this* activity
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    }
                    case "single":

                        // Same pattern as "pip", starting SingleFrameActivity when no subCategory
                        // is given.
                        if (this.selectedImages.size() == 1) {
                            if (subCategory == null) {
                                Intent intent = new Intent(getGalleryActivity(GalleryView.this), SingleFrameActivity.class);
                                intent.putExtra("values", selectedImages); // Put the data into an intent
                                intent.putExtra("pos", position);
                                intent.putExtra("cate", category);
                                intent.putExtra("points", points);
                                intent.putExtra("thumbs", thumbnails);
                                intent.putExtra("frames", frames);
                                getContainerView(GalleryView.this).getContext().startActivity(intent); // Launch the new activity
                            } else {
                                listgallery2 = selectedImages;
                                point = points;
                            }
                            Intent data = new Intent();
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data); // Set result on *this* activity
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = this.selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    // Same pattern again with TemplateFrameActivity, except that no points extra
                    // is passed and only listgallery2 is stored.
                    case "templates": {
                        if (this.selectedImages.size() == 1) {
                            if (subCategory == null) {
                                Intent intent = new Intent(getGalleryActivity(GalleryView.this), TemplateFrameActivity.class);
                                intent.putExtra("values", selectedImages); // Put the data into an intent
                                intent.putExtra("pos", position);
                                intent.putExtra("cate", category);
                                intent.putExtra("thumbs", thumbnails);
                                intent.putExtra("frames", frames);
                                getContainerView(GalleryView.this).getContext().startActivity(intent); // Launch the new activity
                            } else {
                                listgallery2 = this.selectedImages;
                            }
                            Intent data = new Intent();
                            ((GalleryActivity) context2).setResult(Activity.RESULT_OK, data);
                            ((GalleryActivity) context2).finish();
                        } else {
                            int i = this.selectedImages.size();
                            Toast.makeText(getGalleryActivity(GalleryView.this), "select one image", Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                        break;
                    }
                }

            } else {
                // Reached when the strip is already full; nothing is added and no category branch
                // runs.
                String string = "Maximum " + getMaxPhotoSelection(GalleryView.this) + " photos can be selected.";
                Toast.makeText(this.context, string, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * An invalid index is printed and otherwise ignored, so the strip stays as it was.
         */
        private void remove(int index) {
            try {
                this.selectedImages.remove(index);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public class ItemClickListener implements View.OnClickListener {
            private final int position;

            public ItemClickListener(int i) {
                this.position = i;
            }

            @Override
            public void onClick(View v) {
                removeElementAt(GalleryView.this, this.position);
            }
        }
    }

    /**
     * Static accessors that let the inner classes and NextAnimationListener read and change this
     * instance's private state.
     */
    public static HListView getHListView(GalleryView mediaView) {
        return mediaView.mHListView;
    }

    public static GalleryActivity getGalleryActivity(GalleryView mediaView) {
        return mediaView.galleryActivity;
    }

    public static LinearLayout getContainerView(GalleryView mediaView) {
        return mediaView.mView;
    }

    public static boolean isTestBool(GalleryView descriptionView) {
        return descriptionView.testBool;
    }

    public static void setTestBool(GalleryView descriptionView, boolean b) {
        descriptionView.testBool = b;
    }

    public static int getMaxPhotoSelection(GalleryView galleryView) {
        return galleryView.mMaxPhotoSelection;
    }


    private void addElements(String str) {
        this.mAdapter.addElements(str);
    }

    /**
     * Adds the path only when its file has non-zero length; File.length also returns 0 for a
     * missing file, so such paths are skipped. The cursor must already be positioned and imageUrls
     * must be non-null.
     */
    private void checkCorruptImages(Cursor cursor, int columnIndex) {
        if (new File(cursor.getString(columnIndex)).length() != 0) {
            this.imageUrls.add(cursor.getString(columnIndex));
        }
    }

    public static boolean isAlbumView(GalleryView mediaView) {
        return mediaView.isAlbumView;
    }

    public static ArrayList getAlbumsList(GalleryView mediaView) {
        return mediaView.mAlbumsList;
    }

    public static ArrayList getImageUrls(GalleryView mediaView) {
        return mediaView.imageUrls;
    }

    public static String getType(GalleryView mediaView) {
        return mediaView.type;
    }

    public static void addElementFromGallery(GalleryView mediaView, String str) {
        mediaView.addElements(str);
    }

    public static void refreshAlbumSelection(GalleryView mediaView, int position) {
        mediaView.refreshAlbumListSelection(position);
    }

    public static void startFillGallery(GalleryView mediaView, String bucketId) {
        mediaView.fillGallery(bucketId);
    }

    public static ListView getListView(GalleryView mediaView) {
        return mediaView.listView;
    }

    public static void removeElementAt(GalleryView mediaView, int position) {
        mediaView.removeElements(position);
    }

    public static SubAlbumAdapter getSubAlbumAdapter(GalleryView mediaView) {
        return mediaView.mAdapter;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes no space in its parent.
     */
    public void setVisibility(boolean isVisible) {
        this.mView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the bottom bar and re-runs the album query, which reselects an album and starts a new
     * image load. It then installs a new album adapter and an empty strip adapter, dropping any
     * picks. The grid adapter is replaced later, when that load's result is posted.
     */
    public final void refreshAll() {
        LinearLayout linearLayout = this.mLinearBottom;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        fillAlbums();
        if (this.albumAdapter != null) {
            this.albumAdapter = new AlbumAdapter(this.mView.getContext(), this.mAlbumsList);
            this.mAdapter = new SubAlbumAdapter(this.mView.getContext(), new ArrayList());
            this.mHListView.setAdapter(this.mAdapter);
            this.listView.setAdapter(this.albumAdapter);
        }
    }

    /**
     * Besides removing, reports the new strip size to GalleryActivity so its counter matches.
     */
    private void removeElements(int position) {
        this.mAdapter.remove(position);
        this.mAdapter.notifyDataSetChanged();
        this.galleryActivity.onPhotoSelection(this.mAdapter.getCount());
    }

    /**
     * Runs a full query over the bucket just to read its row count; returns -1 when the resolver
     * gives no cursor.
     */
    private int getAlbumImageCount(String bucketId) {
        Cursor cursor = this.mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, "bucket_id=?", new String[]{bucketId}, "date_modified DESC");

        if (cursor == null) {
            return -1;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Picks the album to open first: one named "camera" in any letter case wins as soon as it is
     * reached, otherwise the one with the most images, the earlier one on ties. Example:
     * [Screenshots 40, Camera 10] picks Camera at index 1; [A 3, B 7, C 7] picks B. A null name is
     * logged and that album is still counted. Nothing is picked when the list is empty or every
     * count is zero or -1.
     */
    private void fillAlbumFirst() {
        int maxImageCount = 0;
        int index = -1;
        if (this.mAlbumsList != null) {
            int i = 0;
            while (true) {
                if (i >= this.mAlbumsList.size()) {
                    break;
                }
                try {
                    if (this.mAlbumsList.get(i).getAlbumName().equalsIgnoreCase("camera")) {
                        index = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count query runs a second time when it beats the current maximum.
                if (getAlbumImageCount(this.mAlbumsList.get(i).bucketId) > maxImageCount) {
                    maxImageCount = getAlbumImageCount(this.mAlbumsList.get(i).bucketId);
                    index = i;
                }
                i++;
            }
        }
        // Marks the pick, starts loading its images and posts the scroll so the list shows it once
        // laid out.
        if (index != -1 && this.listView != null) {
            ArrayList<Album> albums = this.mAlbumsList;
            albums.get(index).setSelected(true);
            fillGallery(this.mAlbumsList.get(index).bucketId);
            this.listView.post(new remove(index));
        }
    }

    /**
     * Rebuilds the album list from every external image, newest added first. Albums are told apart
     * by display name, not bucket id, so two buckets with the same name show as one row using the
     * first bucket's id. Rows with a null name collapse into one as well. With no cursor the list
     * stays empty and no image load starts.
     */
    private void fillAlbums() {
        this.isAlbumView = true;
        this.mAlbumsList = new ArrayList<>();
        String[] projection = {"_id", "_data", "bucket_id", "bucket_display_name", "date_added"};
        Cursor cursor = this.mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
        HashSet hashSet = new HashSet();
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                Album album = new Album();
                cursor.moveToPosition(i);
                int dataColumn = cursor.getColumnIndex("_data");
                int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                String bucketName = cursor.getString(bucketNameColumn);
                album.setAlbumName(bucketName);
                album.setImageUrl(cursor.getString(dataColumn));
                album.bucketId = cursor.getString(bucketIdColumn);
                if (hashSet.add(bucketName)) {
                    this.mAlbumsList.add(album);
                }
            }
            cursor.close();
            fillAlbumFirst();
        }
    }

    /**
     * Must run on the main thread. The grid is shown first, then hidden with the empty message
     * shown when the album has no paths; the loading dialog from fillGallery is dismissed in
     * either case.
     */
    public void finishGalleryFill(Dialog dialog) {
        this.textViewEmpty.setVisibility(View.GONE);
        this.mGridView.setVisibility(View.VISIBLE);
        this.gridAdapter = new GridAdapter(mView.getContext(), this.imageUrls);
        this.mGridView.setAdapter(this.gridAdapter);
        if (this.imageUrls == null || this.imageUrls.size() <= 0) {
            this.textViewEmpty.setVisibility(View.VISIBLE);
            this.mGridView.setVisibility(View.INVISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Runs on fillGallery's background thread and reads only the file paths, newest taken first. A
     * missing cursor yields an empty list, which finishGalleryFill shows as the empty message.
     */
    private void loadGalleryImages(String bucketId, Handler handler, Dialog dialog) {
        Cursor cursor = this.mView.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "bucket_id=?", new String[]{bucketId}, "datetaken DESC");
        // The paths are collected into a local list here; imageUrls is replaced on the main
        // thread just before finishGalleryFill swaps in the new grid adapter.
        ArrayList<String> urls = new ArrayList<>();
        if (cursor != null) {
            int index = 0;
            while (index < cursor.getCount()) {
                cursor.moveToPosition(index);
                int dataColumn = cursor.getColumnIndexOrThrow("_data");
                urls.add(cursor.getString(dataColumn));
                index++;
            }
            cursor.close();
        }
        handler.post(() -> {
            this.imageUrls = urls;
            finishGalleryFill(dialog);
        });
    }

    /**
     * Shows a spinning loading dialog the user cannot cancel, then runs the query on a new
     * single-thread executor. shutdown only refuses new work, so the submitted task still runs and
     * the thread ends after it. The handler bound to the main looper brings the result back to the
     * views.
     */
    private void fillGallery(String bucketId) {
        Dialog dialog = new Dialog(this.galleryActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.loading);
        TextView textView = dialog.findViewById(R.id.applyingEffect);
        ImageView imageView = dialog.findViewById(R.id.imageLoad);
        dialog.setCancelable(false);
        imageView.startAnimation(AnimationUtils.loadAnimation(this.galleryActivity, R.anim.rotation));
        textView.setText(context2.getString(R.string.loading));
        dialog.show();
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Query the album's images off the main thread, then update the grid on it
        backgroundExecutor.execute(() -> loadGalleryImages(bucketId, handler, dialog));
        backgroundExecutor.shutdown();
    }

    /**
     * Clears every highlight before setting one, leaving a single selected album; position must be
     * a valid index in mAlbumsList.
     */
    private void refreshAlbumListSelection(int position) {
        if (this.mAlbumsList != null && this.mAlbumsList.size() > 0) {
            for (int i = 0; i < this.mAlbumsList.size(); i++) {
                this.mAlbumsList.get(i).setSelected(false);
            }
            this.mAlbumsList.get(position).setSelected(true);
            if (this.albumAdapter != null) {
                this.albumAdapter.notifyDataSetChanged();
                this.listView.post(new remove2(position));
            }
        }
    }

}
