/*
 * Shows one category of sticker images in a three-column grid and hands the tapped sticker back
 * through a static field. newInstance stores a page position in the arguments, and onCreateView
 * reads it to pick one of four fixed drawable arrays. The inner adapter loads each drawable with
 * Glide. A tap decodes the chosen drawable into the static Sticker bitmap, sets RESULT_OK and
 * finishes the hosting activity, so that bitmap is the only data that outlives the screen.
 */
package com.cyletia.love.photo.frames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerFragment extends Fragment {

    private StickerAdapter stickerAdapter;

    /**
     * Each category array holds 15 drawable IDs, which fill five full rows in the three-column
     * grid.
     */
    private final int[] couples = {R.drawable.couple1, R.drawable.couple2, R.drawable.couple3, R.drawable.couple4,
            R.drawable.couple5, R.drawable.couple6, R.drawable.couple7, R.drawable.couple8,
            R.drawable.couple9, R.drawable.couple10, R.drawable.couple11, R.drawable.couple12,
            R.drawable.couple13, R.drawable.couple14, R.drawable.couple15};

    private final int[] love = {R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4,
            R.drawable.love5, R.drawable.love6, R.drawable.love7, R.drawable.love8,
            R.drawable.love9, R.drawable.love10, R.drawable.love11, R.drawable.love12,
            R.drawable.love13, R.drawable.love14, R.drawable.love15};

    private final int[] text = {R.drawable.text1, R.drawable.text2, R.drawable.text3, R.drawable.text4,
            R.drawable.text5, R.drawable.text6, R.drawable.text7, R.drawable.text8,
            R.drawable.text9, R.drawable.text10, R.drawable.text11, R.drawable.text12,
            R.drawable.text13, R.drawable.text14, R.drawable.text15};

    private final int[] rose = {R.drawable.rose1, R.drawable.rose2, R.drawable.rose3, R.drawable.rose4,
            R.drawable.rose5, R.drawable.rose6, R.drawable.rose7, R.drawable.rose8,
            R.drawable.rose9, R.drawable.rose10, R.drawable.rose11, R.drawable.rose12,
            R.drawable.rose13, R.drawable.rose14, R.drawable.rose15};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getArguments returns null unless arguments were set, so the fragment must be created
        // through newInstance. Otherwise getInt here throws NullPointerException.
        int pagerPosition = args.getInt("position");

        View view = inflater.inflate(R.layout.sticker_cat_list_item, container, false);
        RecyclerView stickerRecycler = view.findViewById(R.id.stick_recycler);
        stickerRecycler.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // Positions 0 to 3 map to couples, love, text and rose. Any other value leaves
        // stickerAdapter as it was, which is null on a fresh fragment, so the grid shows nothing.
        switch (pagerPosition) {
            case 0:
                stickerAdapter = new StickerAdapter(getActivity(), couples);
                break;
            case 1:
                stickerAdapter = new StickerAdapter(getActivity(), love);
                break;
            case 2:
                stickerAdapter = new StickerAdapter(getActivity(), text);
                break;
            case 3:
                stickerAdapter = new StickerAdapter(getActivity(), rose);
                break;
        }
        stickerRecycler.setAdapter(stickerAdapter);
        return view;
    }

    @Nullable
    public static Bitmap Sticker;

    public static StickerFragment newInstance(int position)
    {
        Bundle args = new Bundle();
        args.putInt("position",position);
        StickerFragment fragment = new StickerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * A non-static inner class, so its click handler can reach the fragment's getResources and
     * requireActivity.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
        public final Context context;
        public final int[] resourceIds;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.sticker_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The sq_load placeholder shows while Glide loads. thumbnail(0.5f) first shows a copy
            // at half size, before the full image.
            Glide.with(context)
                    .load(resourceIds[position])
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.sq_load))
                    .thumbnail(0.5f)
                    .into(holder.imageView);
            // The bound position is captured directly. This stays correct because the resource
            // arrays are never changed after construction.
            holder.imageView.setOnClickListener(v -> {
                // The image Glide loaded is not reused here; BitmapFactory decodes the drawable
                // again at full size for the result.
                Sticker = BitmapFactory.decodeResource(getResources(), resourceIds[position]);
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time of the tap.
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            });
        }

        @Override
        public int getItemCount() {
            return resourceIds.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The ImageView is looked up once per holder and reused on every bind.
                imageView = itemView.findViewById(R.id.imageview);
            }
        }

        public StickerAdapter(Context context, int[] resourceIds) {
            this.context = context;
            this.resourceIds = resourceIds;
        }
    }
}
