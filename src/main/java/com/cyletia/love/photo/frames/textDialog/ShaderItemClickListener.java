/*
 * Receives the adapter position of a tapped colour swatch.
 */
package com.cyletia.love.photo.frames.textDialog;

public interface ShaderItemClickListener {
    void onShadeItemClick(int position);
}
