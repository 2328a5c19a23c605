/*
 * A ViewHolder that exposes its root view and context and remembers which BasicItem is bound to
 * it; the adapter sets this on bind and clears it on recycle.
 */
package ch.ubique.libs.kt.view.recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BasicViewHolder extends RecyclerView.ViewHolder {
    private BasicItem boundItem;

    public BasicViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so a mismatch with the caller's expected type surfaces as a
        // ClassCastException where the result is assigned.
        return (T) itemView.findViewById(id);
    }

    public BasicItem getBoundItem() {
        return boundItem;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getView() {
        return itemView;
    }

    public void setBoundItem(BasicItem boundItem) {
        this.boundItem = boundItem;
    }
}
