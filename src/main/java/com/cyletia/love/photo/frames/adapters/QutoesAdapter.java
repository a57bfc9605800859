/*
 * Shows a list of quote strings, where each row has the text plus share, copy and edit buttons.
 * Pressing a button plays the adapter's shared button animation on it and clears the other two.
 * The action itself waits for the animation to end: share opens a chooser with an ACTION_SEND text
 * intent, copy puts the text on the clipboard and shows a toast, and edit starts
 * QuotesEditActivity with the quote. The static shareClick, copyClick and editClick helpers let
 * outside listeners such as QutoesClickListener reach the private handlers.
 */
package com.cyletia.love.photo.frames.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.editor.QuotesEditActivity;

import java.util.ArrayList;

public class QutoesAdapter extends RecyclerView.Adapter<QutoesAdapter.ViewHolder> {
    /**
     * Backing list of quote strings. Its size is the item count, and both binding and editing read
     * it by position.
     */
    private final ArrayList<String> authorName;
    /**
     * A single Animation shared by all rows and reloaded on every bind. Each handler replaces its
     * listener, so the action that runs at animation end is the one set by the most recent press.
     */
    public Animation animation;
    private final Activity context;

    public QutoesAdapter(Activity context, ArrayList<String> authorName) {
        this.context = context;
        this.authorName = authorName;
    }

    /**
     * Static entry points that forward to the private handlers, so a listener outside the class
     * can trigger them.
     */
    public static void shareClick(QutoesAdapter adapter, ViewHolder holder, View v) {
        adapter.shareItem(holder, v);
    }

    public static void copyClick(QutoesAdapter adapter, ViewHolder holder, View v) {
        adapter.copyItem(holder, v);
    }

    public static void editClick(QutoesAdapter adapter, ViewHolder holder, View v) {
        adapter.editItem(holder, v);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String quoteAuth_item = authorName.get(position);
        // Share and copy later read this TextView rather than the list, so this text is what they
        // act on.
        holder.itemText.setText(quoteAuth_item);
        // Reloaded on each bind, so handlers started from any row use whichever instance the
        // latest bind created.
        animation = AnimationUtils.loadAnimation(context, R.anim.buttonsanim);
        holder.shareButton.setOnClickListener(v -> shareItem(holder, v));
        holder.copyButton.setOnClickListener(v -> copyItem(holder, v));
        holder.editButton.setOnClickListener(v -> editItem(holder, v));
    }

    private void shareItem(@NonNull final ViewHolder holder, View v) {

        // Starting the animation and acting in onAnimationEnd delays the share until the button's
        // press animation finishes.
        holder.shareButton.startAnimation(animation);
        holder.editButton.clearAnimation();
        holder.copyButton.clearAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                String shareBody = holder.itemText.getText().toString();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show an app picker, titled from the string
                // resource, instead of launching a default handler.
                getContext().startActivity(Intent.createChooser(sharingIntent, getContext().getString(R.string.paper_share_to)));

            }
        });
    }

    private void copyItem(@NonNull final ViewHolder holder, View v) {

        holder.copyButton.startAnimation(animation);
        holder.editButton.clearAnimation();
        holder.shareButton.clearAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Toast.makeText(getContext(), "Text copied", Toast.LENGTH_SHORT).show();
                // The toast is shown first and the clipboard is written right after, both on the
                // animation end callback.
                setClipboard(getContext(), holder.itemText.getText().toString());
            }
        });
    }

    private void editItem(@NonNull final ViewHolder holder, View v) {

        holder.editButton.startAnimation(animation);
        holder.shareButton.clearAnimation();
        holder.copyButton.clearAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

                Intent i = new Intent(getContext(), QuotesEditActivity.class);
                // Edit takes the quote from the list at the holder's current adapter position, not
                // from the TextView, so it follows whichever item occupies that slot at tap time.
                i.putExtra("quote", (String) getAuthorName().get(holder.getAdapterPosition()));
                getContext().startActivity(i);
            }
        });

    }

    /**
     * Wraps the text as plain-text ClipData labelled "Copied Text" and sets it as the primary
     * clip, replacing the previous one.
     */
    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }


    @Override
    public int getItemCount() {
        return authorName.size();
    }

    /**
     * The anonymous animation listeners call this to start activities and read string resources.
     */
    public Activity getContext() {
        return context;
    }

    /**
     * Returned as a raw ArrayList, so callers such as editItem cast each element to String.
     */
    public ArrayList getAuthorName() {
        return authorName;
    }

    /**
     * Looks up the row's views by id once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView itemText;
        public final ImageButton shareButton;
        public final ImageButton copyButton;
        public final ImageButton editButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item);
            shareButton = itemView.findViewById(R.id.shareimage);
            copyButton = itemView.findViewById(R.id.copytoclip);
            editButton = itemView.findViewById(R.id.edit);
            RelativeLayout rel = itemView.findViewById(R.id.rel);
        }
    }
}
