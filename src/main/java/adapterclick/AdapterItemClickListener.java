/*
 * Routes a click on a RecyclerView row to the static click handler of one of two adapters, chosen
 * by an integer kind fixed at construction. The adapter, row position and view holder are captured
 * when the listener is built and passed on, with the clicked view, to that handler.
 */
package adapterclick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.textDialog.FontAdapter;
import com.cyletia.love.photo.frames.textDialog.ShaderAdapter;

/** @noinspection ALL*/
public final class AdapterItemClickListener implements View.OnClickListener {
    public AdapterItemClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder viewHolder;
    /**
     * This is the position at the time the listener was created; it is not read again when the
     * click happens.
     */
    public final int position;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to FontAdapter and every other value goes to ShaderAdapter, so the casts
        // throw ClassCastException if the stored adapter or holder does not match the kind.
        switch (this.kind) {
            case 0:
                FontAdapter.onItemClickBridge((FontAdapter) adapter, position, (FontAdapter.ViewHolder) viewHolder, view);
                break;
            default:
                ShaderAdapter.onItemClickBridge((ShaderAdapter) adapter, position, (ShaderAdapter.ViewHolder) viewHolder, view);
                break;
        }
    }
}
