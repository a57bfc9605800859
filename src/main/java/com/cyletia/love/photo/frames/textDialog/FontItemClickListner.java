/*
 * Receives the adapter position of a tapped font row.
 */
package com.cyletia.love.photo.frames.textDialog;

public interface FontItemClickListner {
    void onFontItemClick(int position);
}
