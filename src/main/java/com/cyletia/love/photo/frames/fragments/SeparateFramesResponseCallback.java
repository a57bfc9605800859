/*
 * Retrofit callback that turns the frame catalogue response into the category lists of the owning
 * SeparateFrames fragment and fills its recycler view. A successful body is scanned once per
 * category key, appending thumbnails, URLs and points to the fragment's lists. A CircleFrames_Pojo
 * is then built for each key found, and the eight pojos go into circleFramesList in a fixed order.
 * An adapter built from that list is wrapped in a SeparateFramesTaskRunnable posted with a 200 ms
 * delay, and applyAdapter is the step that hides the progress view and installs it. A failed call
 * instead shows a retry dialog that restarts the activity.
 */
package com.cyletia.love.photo.frames.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyletia.love.photo.frames.CircleFrames_Pojo;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.ParentRecyclerViewAdapter;
import com.cyletia.love.photo.frames.pojo.Catagory;
import com.cyletia.love.photo.frames.pojo.Pojo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SeparateFramesResponseCallback implements Callback<Pojo> {

    /**
     * The fragment whose fields this callback reads and writes; every list filled below belongs to
     * it.
     */
    public final SeparateFrames owner;
    /**
     * Used only to schedule the delayed adapter post.
     */
    public final Handler handler;

    /**
     * Static forwarders to the private runRecyclerClick and applyAdapter, so holders of this
     * callback can reach them.
     */
    public static void onFrameItemClick(SeparateFramesResponseCallback callback, int index, ArrayList urls, String category,
                                        List firstPoints, List secondPoints, List thirdPoints) {
        callback.runRecyclerClick(index, urls, category, firstPoints, secondPoints, thirdPoints);
    }

    public static void showAdapter(SeparateFramesResponseCallback callback, ParentRecyclerViewAdapter adapter) {
        callback.applyAdapter(adapter);
    }

    public SeparateFramesResponseCallback(SeparateFrames frames, Handler handler) {
        this.owner = frames;
        this.handler = handler;
    }

    @Override
    public void onFailure(@NonNull Call<Pojo> call, @NonNull Throwable t) {
        Fragment fragment = owner;
        // activity is read once, but the retry lambda calls requireActivity() at click time
        // instead; that throws if the fragment has been detached by then, and the exception is
        // caught there.
        android.app.Activity activity = fragment.getActivity();

        // The fragment may already be detached when the failure arrives; the toast branch then
        // covers it while an activity is still available.
        if (fragment.isAdded() && activity != null) {
            android.app.Dialog dialog = new android.app.Dialog(activity);
            // Has to come before setContentView below, because Android rejects window features
            // requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.check_network);
            com.google.android.material.button.MaterialButton yes = dialog.findViewById(R.id.btn_yes);
            // Not cancelable, so back presses and outside taps leave the dialog open and the yes
            // button is the only way out.
            dialog.setCancelable(false);

            // Retry relaunches the same screen: the current activity's intent is read, the
            // activity is finished, and the fragment starts that intent again.
            yes.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    Intent intent = fragment.requireActivity().getIntent();
                    fragment.requireActivity().finish();
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();
        } else if (activity != null) {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(@NonNull Call<Pojo> call, @NonNull Response<Pojo> response) {
        SeparateFrames frames = owner;
        int i;

        // On failure or an empty body the lists stay as they were. The adapter below is still
        // built from the existing circleFramesList.
        if (response.isSuccessful() && response.body() != null) {
            List<Catagory> frameItems = response.body().getCatagories();
            // Only circleFramesList is replaced. The per-category lists below are appended to, so
            // a second successful response adds to what the first left.
            frames.circleFramesList = new ArrayList<>();

            // Each category gets its own full pass over frameItems, and a key matching none of the
            // eight names is ignored by every pass.
            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("single".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.singleFrameThumbs.add(category.getData().get(j).getThumbnail());
                        frames.singleFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> list = category.getData().get(j).getPoints();
                        // Single items keep every point in one flat list, so where one item's
                        // points end and the next item's begin is not recorded.
                        frames.singlePoints2.addAll(list);
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("dual".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.dualFrameThumbs.add(category.getData().get(j).getThumbnail());
                        frames.dualFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        // Items with fewer than two points still add a thumbnail and URL but no
                        // points, so the point lists can be shorter than the thumbnail list.
                        // Example: points [a, b, c] put a in dualPoints and b in dualPoints2, and
                        // c is dropped.
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.dualPoints.add(p0);
                            frames.dualPoints2.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("templates".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        // Templates store the ZIP link instead of a background image and carry no
                        // points; their pojo below gets null in place of a point list.
                        frames.templates_frame_thumbs.add(category.getData().get(j).getThumbnail());
                        frames.templates_frame_images.add(category.getData().get(j).getZip());
                    }
                }
            }

            for (Catagory category : frameItems) {
                System.out.println("NNN   pip   " + category.getCategory());
                String key = category.getCategory();
                if ("pip".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        // Pip stores its ZIP link plus every point of each item, flattened into
                        // PIPList as in the single category.
                        frames.pipThumbnailUrl.add(category.getData().get(j).getThumbnail());
                        frames.pipFrameUrl.add(category.getData().get(j).getZip());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        frames.PIPList.addAll(pts);
                        System.out.println("kkkkkkkkkkkkkkkkkk its an emotional journey" + frames.pointsArray);
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("locket".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.locketThumbs.add(category.getData().get(j).getThumbnail());
                        frames.locketFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        // Same two-point split as dual: the first point goes to locketFramePoints
                        // and the second to locketFramePoints2.
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.locketFramePoints.add(p0);
                            frames.locketFramePoints2.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                // Rings, and cups below, follow the same two-point split, with the same drop rule
                // for shorter point lists.
                if ("rings".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.ringsFrameThumbs.add(category.getData().get(j).getThumbnail());
                        frames.ringsFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.rings_frame_points.add(p0);
                            frames.rings_frame_points2.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("cups".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.cupsFrameThumbs.add(category.getData().get(j).getThumbnail());
                        frames.cupsFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.cups_frame_points.add(p0);
                            frames.cups_frame_points2.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frameItems) {
                String key = category.getCategory();
                if ("triple".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.triplePeopleThumbs.add(category.getData().get(j).getThumbnail());
                        frames.tripleFrameURL.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        // Triple needs at least three points; the first three go to three separate
                        // lists and any further ones are dropped.
                        if (pts.size() >= 3) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            com.cyletia.love.photo.frames.pojo.Point p2 = pts.get(2);
                            frames.tripleFramePoints.add(p0);
                            frames.tripleFramePoints2.add(p1);
                            frames.tripleFramePoints3.add(p2);
                        }
                    }
                }
            }

            // A pojo is built only for keys present in the response. Unlike the equals checks
            // above, a switch on a String throws NullPointerException for a null key.
            for (i = 0; i < frameItems.size(); i++) {
                String key = frameItems.get(i).getCategory();

                switch (key) {
                    case "locket":
                        // The display label is fixed for each case, while the category argument
                        // repeats the key as received, here always "locket".
                        frames.locketFramePojo = new CircleFrames_Pojo(
                                frames.locketThumbs,
                                frames.locketFrameURL,
                                "Locket",
                                frameItems.get(i).getCategory(),
                                frames.locketFramePoints,
                                frames.locketFramePoints2
                        );
                        break;

                    case "triple":
                        frames.tripleFramePojo = new CircleFrames_Pojo(
                                frames.triplePeopleThumbs,
                                frames.tripleFrameURL,
                                "Triple",
                                frameItems.get(i).getCategory(),
                                frames.tripleFramePoints,
                                frames.tripleFramePoints2,
                                frames.tripleFramePoints3
                        );
                        break;

                    case "pip":
                        // Pip uses the constructor that takes a single point list, like single and
                        // templates.
                        frames.pipFramePojo = new CircleFrames_Pojo(
                                frames.pipThumbnailUrl,
                                frames.pipFrameUrl,
                                "Pip",
                                frameItems.get(i).getCategory(),
                                frames.PIPList
                        );
                        break;

                    case "cups":
                        frames.cupsFramePojo = new CircleFrames_Pojo(
                                frames.cupsFrameThumbs,
                                frames.cupsFrameURL,
                                "Cups",
                                frameItems.get(i).getCategory(),
                                frames.cups_frame_points,
                                frames.cups_frame_points2
                        );
                        break;

                    case "dual":
                        frames.dualFramePojo = new CircleFrames_Pojo(
                                frames.dualFrameThumbs,
                                frames.dualFrameURL,
                                "Dual",
                                frameItems.get(i).getCategory(),
                                frames.dualPoints,
                                frames.dualPoints2
                        );
                        break;

                    case "rings":
                        frames.ringsFramePojo = new CircleFrames_Pojo(
                                frames.ringsFrameThumbs,
                                frames.ringsFrameURL,
                                "Rings",
                                frameItems.get(i).getCategory(),
                                frames.rings_frame_points,
                                frames.rings_frame_points2
                        );
                        break;

                    case "templates":
                        frames.templatesFramePojo = new CircleFrames_Pojo(
                                frames.templates_frame_thumbs,
                                frames.templates_frame_images,
                                "Templates",
                                frameItems.get(i).getCategory(),
                                null
                        );
                        break;

                    case "single":
                        frames.singleFramePojo = new CircleFrames_Pojo(
                                frames.singleFrameThumbs,
                                frames.singleFrameURL,
                                "Single",
                                frameItems.get(i).getCategory(),
                                frames.singlePoints2
                        );
                        break;

                    default:
                        break;
                }
            }

            // The order is fixed whatever order the categories arrived in: single, dual, triple,
            // templates, pip, locket, rings, cups. A category absent from this response leaves its
            // pojo field as it was before this call.
            frames.circleFramesList.add(frames.singleFramePojo);
            frames.circleFramesList.add(frames.dualFramePojo);
            frames.circleFramesList.add(frames.tripleFramePojo);
            frames.circleFramesList.add(frames.templatesFramePojo);
            frames.circleFramesList.add(frames.pipFramePojo);
            frames.circleFramesList.add(frames.locketFramePojo);
            frames.circleFramesList.add(frames.ringsFramePojo);
            frames.circleFramesList.add(frames.cupsFramePojo);
        }

        // Runs after both successful and unsuccessful responses: the progress view is shown and an
        // adapter is built from whatever circleFramesList holds.
        frames.downloadProgress.setVisibility(View.VISIBLE);
        ParentRecyclerViewAdapter adapter = new ParentRecyclerViewAdapter(frames.circleFramesList);

        frames.recyclerView.setLayoutManager(
                new LinearLayoutManager(frames.getActivity(), LinearLayoutManager.VERTICAL, false)
        );

        // The adapter is handed to SeparateFramesTaskRunnable kind 0 and posted 200 ms later;
        // applyAdapter is where the progress view is hidden again.
        handler.postDelayed(new SeparateFramesTaskRunnable(0, this, adapter), 200L);

        // Item clicks go through SeparateFramesItemResultListener, which is given this callback.
        adapter.setMyItemClickListener(new SeparateFramesItemResultListener(this));
    }

    /**
     * Ends the loading state by hiding the progress view shown in onResponse and installing the
     * adapter.
     */
    private void applyAdapter(ParentRecyclerViewAdapter adapter) {
        owner.downloadProgress.setVisibility(View.GONE);
        owner.recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the clicked item's index, URL list, category and up to three point lists straight on
     * to the fragment's recyclerClick.
     */
    private void runRecyclerClick(int index, ArrayList urls, String category,
                                  List firstPoints, List secondPoints, List thirdPoints) {
        owner.recyclerClick(index, urls, category, firstPoints, secondPoints, thirdPoints);
    }
}
