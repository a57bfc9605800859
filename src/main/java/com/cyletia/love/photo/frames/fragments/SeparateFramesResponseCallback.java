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

/**
 * Retrofit callback for the frame catalogue. It fills the owner's per-category lists and shows
 * them as vertical rows.
 */
class SeparateFramesResponseCallback implements Callback<Pojo> {

    public final SeparateFrames owner;
    public final Handler handler;

    /**
     * Static bridge to runRecyclerClick; the arguments are forwarded to the owner unchanged.
     */
    public static void onFrameItemClick(SeparateFramesResponseCallback callback, int index, ArrayList urls, String category,
                                        List firstPoints, List secondPoints, List thirdPoints) {
        callback.runRecyclerClick(index, urls, category, firstPoints, secondPoints, thirdPoints);
    }

    /**
     * Static entry so a posted runnable can apply the adapter.
     */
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
        android.app.Activity activity = fragment.getActivity();

        // The fragment may already be detached when the failure arrives; the toast branch then
        // covers it.
        if (fragment.isAdded() && activity != null) {
            android.app.Dialog dialog = new android.app.Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.setContentView(R.layout.check_network);
            com.google.android.material.button.MaterialButton yes = dialog.findViewById(R.id.btn_yes);
            // Not cancelable, so the retry button is the only way out.
            dialog.setCancelable(false);

            yes.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    // The intent is read before finish(), then started again to reload the same
                    // screen.
                    Intent intent = fragment.requireActivity().getIntent();
                    fragment.requireActivity().finish();
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();
        } else {
            Toast.makeText(fragment.getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(@NonNull Call<Pojo> call, @NonNull Response<Pojo> response) {
        SeparateFrames frames = owner;
        int i;

        // On failure or an empty body the lists stay as they were. The adapter below is still
        // built from the existing pendingUrls.
        if (response.isSuccessful() && response.body() != null) {
            // Per-category lists are appended to and never cleared here, so each successful
            // response adds to what is already there.
            frames.frameItems = response.body().getCatagories();
            frames.pendingUrls = new ArrayList<>();

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("single".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.singleThumbs.add(category.getData().get(j).getThumbnail());
                        frames.singleFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> list = category.getData().get(j).getPoints();
                        // Points are flattened with no per-frame boundary: two frames with two
                        // points each give four entries.
                        frames.singlePoints.addAll(list);
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("dual".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.dualThumbs.add(category.getData().get(j).getThumbnail());
                        frames.dualFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        // Frames with fewer than two points still add a thumbnail and URL but no
                        // points. The point lists can then be shorter than the thumb list, and
                        // their indexes stop matching.
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.dualFirstPoints.add(p0);
                            frames.dualSecondPoints.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("templates".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.templateThumbs.add(category.getData().get(j).getThumbnail());
                        // Templates store the zip URL instead of a background and keep no points.
                        frames.templateFrameUrls.add(category.getData().get(j).getZip());
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                System.out.println("NNN   pip   " + category.getCategory());
                String key = category.getCategory();
                if ("pip".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.pipThumbs.add(category.getData().get(j).getThumbnail());
                        // Pip stores the zip URL and, like single, flattens all points.
                        frames.pipFrameUrls.add(category.getData().get(j).getZip());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        frames.pipPoints.addAll(pts);
                        System.out.println("kkkkkkkkkkkkkkkkkk its an emotional journey" + frames.pointsJson);
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("locket".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.locketThumbs.add(category.getData().get(j).getThumbnail());
                        frames.locketFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.locketFirstPoints.add(p0);
                            frames.locketSecondPoints.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("rings".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.ringsThumbs.add(category.getData().get(j).getThumbnail());
                        frames.ringsFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.ringsFirstPoints.add(p0);
                            frames.ringsSecondPoints.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("cups".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.cupsThumbs.add(category.getData().get(j).getThumbnail());
                        frames.cupsFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        if (pts.size() >= 2) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            frames.cupsFirstPoints.add(p0);
                            frames.cupsSecondPoints.add(p1);
                        }
                    }
                }
            }

            for (Catagory category : frames.frameItems) {
                String key = category.getCategory();
                if ("triple".equals(key)) {
                    for (int j = 0; j < category.getData().size(); j++) {
                        frames.tripleThumbs.add(category.getData().get(j).getThumbnail());
                        frames.tripleFrameUrls.add(category.getData().get(j).getBackground());
                        List<com.cyletia.love.photo.frames.pojo.Point> pts = category.getData().get(j).getPoints();
                        // Triple frames need three points; with fewer, only thumb and URL are
                        // added.
                        if (pts.size() >= 3) {
                            com.cyletia.love.photo.frames.pojo.Point p0 = pts.get(0);
                            com.cyletia.love.photo.frames.pojo.Point p1 = pts.get(1);
                            com.cyletia.love.photo.frames.pojo.Point p2 = pts.get(2);
                            frames.tripleFirstPoints.add(p0);
                            frames.tripleSecondPoints.add(p1);
                            frames.tripleThirdPoints.add(p2);
                        }
                    }
                }
            }

            // Builds one holder per category present. A category absent from the response leaves
            // its field unchanged, which is null on first load.
            for (i = 0; i < frames.frameItems.size(); i++) {
                String key = frames.frameItems.get(i).getCategory();

                switch (key) {
                    case "locket":
                        frames.locketFrame = new CircleFrames_Pojo(
                                frames.locketThumbs,
                                frames.locketFrameUrls,
                                "Locket",
                                frames.frameItems.get(i).getCategory(),
                                frames.locketFirstPoints,
                                frames.locketSecondPoints
                        );
                        break;

                    case "triple":
                        frames.tripleFrame = new CircleFrames_Pojo(
                                frames.tripleThumbs,
                                frames.tripleFrameUrls,
                                "Triple",
                                frames.frameItems.get(i).getCategory(),
                                frames.tripleFirstPoints,
                                frames.tripleSecondPoints,
                                frames.tripleThirdPoints
                        );
                        break;

                    case "pip":
                        frames.pipFrame = new CircleFrames_Pojo(
                                frames.pipThumbs,
                                frames.pipFrameUrls,
                                "Pip",
                                frames.frameItems.get(i).getCategory(),
                                frames.pipPoints
                        );
                        break;

                    case "cups":
                        frames.cupsFrame = new CircleFrames_Pojo(
                                frames.cupsThumbs,
                                frames.cupsFrameUrls,
                                "Cups",
                                frames.frameItems.get(i).getCategory(),
                                frames.cupsFirstPoints,
                                frames.cupsSecondPoints
                        );
                        break;

                    case "dual":
                        frames.dualFrame = new CircleFrames_Pojo(
                                frames.dualThumbs,
                                frames.dualFrameUrls,
                                "Dual",
                                frames.frameItems.get(i).getCategory(),
                                frames.dualFirstPoints,
                                frames.dualSecondPoints
                        );
                        break;

                    case "rings":
                        frames.ringsFrame = new CircleFrames_Pojo(
                                frames.ringsThumbs,
                                frames.ringsFrameUrls,
                                "Rings",
                                frames.frameItems.get(i).getCategory(),
                                frames.ringsFirstPoints,
                                frames.ringsSecondPoints
                        );
                        break;

                    case "templates":
                        frames.templatesFrame = new CircleFrames_Pojo(
                                frames.templateThumbs,
                                frames.templateFrameUrls,
                                "Templates",
                                frames.frameItems.get(i).getCategory(),
                                null
                        );
                        break;

                    case "single":
                        frames.singleFrame = new CircleFrames_Pojo(
                                frames.singleThumbs,
                                frames.singleFrameUrls,
                                "Single",
                                frames.frameItems.get(i).getCategory(),
                                frames.singlePoints
                        );
                        break;

                    default:
                        break;
                }
            }

            // Rows follow this fixed order whatever the server order is. A slot is null if that
            // category never arrived.
            frames.pendingUrls.add(frames.singleFrame);
            frames.pendingUrls.add(frames.dualFrame);
            frames.pendingUrls.add(frames.tripleFrame);
            frames.pendingUrls.add(frames.templatesFrame);
            frames.pendingUrls.add(frames.pipFrame);
            frames.pendingUrls.add(frames.locketFrame);
            frames.pendingUrls.add(frames.ringsFrame);
            frames.pendingUrls.add(frames.cupsFrame);
        }

        // The progress bar stays visible until the delayed runnable attaches the adapter.
        frames.progressBar.setVisibility(View.VISIBLE);
        ParentRecyclerViewAdapter adapter = new ParentRecyclerViewAdapter(frames.pendingUrls);

        frames.recyclerView.setLayoutManager(
                new LinearLayoutManager(frames.getActivity(), LinearLayoutManager.VERTICAL, false)
        );

        // The adapter is attached 200 ms later through the handler, not here.
        handler.postDelayed(new SeparateFramesTaskRunnable(0, this, adapter), 200L);

        adapter.setMyItemClickListener(new SeparateFramesItemResultListener(this));
    }

    private void applyAdapter(ParentRecyclerViewAdapter adapter) {
        // Hides the progress bar and attaches the adapter in one step.
        owner.progressBar.setVisibility(View.GONE);
        owner.recyclerView.setAdapter(adapter);
    }

    private void runRecyclerClick(int index, ArrayList urls, String category,
                                  List firstPoints, List secondPoints, List thirdPoints) {
        SeparateFrames.onFrameItemClicked(owner, index, urls, category, firstPoints, secondPoints, thirdPoints);
    }
}
