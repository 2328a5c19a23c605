package list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;

import ch.bk.voteinfo.kantone.AreaInformation;
import ch.ubique.libs.view.recycler.BasicItem;
import ch.ubique.libs.view.recycler.BasicViewHolder;

import app.screen.base.ClickDispatcher;

/**
 * A draggable area row with a click target and a separate drag handle.
 */
public final class ValueCallbackHolder extends BasicItem {
    public final OnFavoritRemovedListener listener;
    public final AreaInformation areaInformation;
    public final ItemTouchHelper callback;


    /**
     * Called to bind the viewHolder
     *
     * @param viewHolder that needs to be bound with respect to the area
     */
    @Override
    public final void bindView(final BasicViewHolder viewHolder) {
        final Context context = viewHolder.getContext();
        final TextView textView = (TextView) viewHolder.findViewById(2131296632);
        textView.setText(areaInformation.getAreaName(context));      
        ((ImageView) viewHolder.findViewById(2131296631)).setImageResource(areaInformation.getImageIdentifier(context));

        viewHolder.findViewById(2131296628).setOnClickListener(new ClickDispatcher(5, this));
        
        // Touching the handle starts the drag right away instead of waiting for a long press.
        viewHolder.findViewById(2131296630).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // start dragging as soon as the handle is pressed
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                    callback.startDrag(viewHolder);
                }
                // Not consuming the event keeps the handle's other touch handling working.
                return false;
            }
        });
    }


    /**
     * callback drives the drag, areaInformation fills the row and listener is stored for the click
     * handling.
     */
    public ValueCallbackHolder(ItemTouchHelper callback, AreaInformation areaInformation, OnFavoritRemovedListener listener) {
        this.callback = callback;
        this.areaInformation = areaInformation;
        this.listener = listener;
    }

    /**
     * just return the Layout id that needs to be inflated
     *
     * @return the layout id that contains details about the area
     */
    @Override
    public final int getLayoutId() {
        return 2131492969;
    }
}
