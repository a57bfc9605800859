/*
 * Builds the quotes tab: onCreateView inflates the layout, gives the recycler view a vertical list
 * manager, and feeds the adapter with readQuotes, which reads assets/quotes.txt as UTF-8, line by
 * line, through a reader that try-with-resources closes.
 */
package com.cyletia.love.photo.frames.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.adapters.QutoesAdapter;
import com.cyletia.love.photo.frames.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The "Quotes" tab: the love quotes shipped in assets/quotes.txt, one per line, each with share,
 * copy and edit buttons.
 */
public class QuotesFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes, container, false);
        RecyclerView quotesRecyclerView = view.findViewById(R.id.quotes_recyclerview);
        quotesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        quotesRecyclerView.setAdapter(new QutoesAdapter(requireActivity(), readQuotes()));
        return view;
    }

    private ArrayList<String> readQuotes() {
        ArrayList<String> quotes = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(requireActivity().getAssets().open("quotes.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    quotes.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A read error ends the loop, but the quotes read so far are still returned, possibly
            // none, so the tab shows a shorter or empty list.
            e.printStackTrace();
        }
        return quotes;
    }
}
