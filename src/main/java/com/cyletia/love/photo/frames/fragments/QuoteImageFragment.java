package com.cyletia.love.photo.frames.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.adapters.QuotesImageAdapter;
import com.cyletia.love.photo.frames.R;

import java.util.ArrayList;

/**
 * The "Love Cards" tab: a grid of the twelve card pictures on the content server, next to the
 * quote backgrounds. A tap opens the card in the photo editor.
 */
public class QuoteImageFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quote_image, container, false);
        ArrayList<String> cardUrls = new ArrayList<>();
        String baseUrl = "https://assets.example/loveapp/".concat("love_cards");
        for (int index = 1; index <= 12; ++index) {
            cardUrls.add(baseUrl.concat("/") + index + ".jpg");
        }
        RecyclerView cardsRecyclerView = view.findViewById(R.id.quotes_images_recyclerview);
        cardsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        cardsRecyclerView.setAdapter(new QuotesImageAdapter(requireActivity(), cardUrls));
        return view;
    }
}
