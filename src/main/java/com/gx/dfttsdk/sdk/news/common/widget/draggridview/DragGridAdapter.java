/*
 * Adapts a caller-owned list of ColumnTag channels to a grid and turns user actions into
 * DragGridListener calls. It never changes the list itself, so the listener must remove or move
 * items and refresh the grid. The views follow editing and selectedIndex: the selection shows only
 * outside editing, and while editing every item but position 0 gets a remove mark. They also
 * follow dragMode with hiddenPosition, which blanks the dragged cell. None of the setters call
 * notifyDataSetChanged, so changes appear only after the caller refreshes.
 */
package com.gx.dfttsdk.sdk.news.common.widget.draggridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;

import java.util.List;

/**
 * The channel screen's own channels in the DragGrid: the selected one marked, a remove mark on each
 * but the first while editing, the dragged item hidden while it is dragged; a drop reorders through
 * the listener.
 */
public class DragGridAdapter extends BaseAdapter {

    public interface DragGridListener {
        void onItemRemoved(int position);

        void onItemMoved(int startPosition, int endPosition);

        void onStartDrag(int startPosition);
    }

    private final Context context;
    /**
     * Held by reference, not copied, so the listener's changes to the list are what the grid shows
     * after a refresh.
     */
    private final List<ColumnTag> channels;
    private DragGridListener dragGridListener;
    private boolean editing;
    /**
     * -1 means no channel is selected.
     */
    private int selectedIndex = -1;
    /**
     * -1 means nothing is hidden; the value is read only while dragMode is true.
     */
    private int hiddenPosition = -1;
    private boolean dragMode;

    public DragGridAdapter(Context context, List<ColumnTag> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setDragGridListener(DragGridListener dragGridListener) {
        this.dragGridListener = dragGridListener;
    }

    public void setEditing(boolean editing, int selectedIndex) {
        this.editing = editing;
        this.selectedIndex = selectedIndex;
    }

    /** Drag mode ends (false) when the drag is done: no item stays hidden. */
    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
        if (!dragMode) {
            // The hidden position is cleared as well, so a later drag mode starts with no cell
            // blank until setHiddenPosition is called.
            hiddenPosition = -1;
        }
    }

    /** The dragged item, hidden while it is dragged; a drag also starts editing. */
    public void setHiddenPosition(int position) {
        hiddenPosition = position;
        // Turns dragMode on without touching the editing flag.
        dragMode = true;
        // Position 0 is still hidden but is not reported, in line with its lack of a remove mark.
        if (dragGridListener != null && position > 0) {
            dragGridListener.onStartDrag(position);
        }
    }

    /** The dragged item was dropped at endPosition. */
    public void reorder(int startPosition, int endPosition) {
        // A drop on the starting cell reports nothing, and the adapter never moves the item
        // itself.
        if (dragGridListener != null && startPosition != endPosition) {
            dragGridListener.onItemMoved(startPosition, endPosition);
        }
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ColumnTag getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.shdsn_item_channel, null);
        TextView text = (TextView) view.findViewById(R.id.text_item);
        text.setText(getItem(position).getName());
        // A recycled view may carry another item's state, so enabled, selected, remove mark and
        // visibility are all reset on every bind.
        text.setEnabled(true);
        text.setSelected(!editing && position == selectedIndex);
        View delete = view.findViewById(R.id.iv_delete);
        delete.setVisibility(editing && position != 0 ? View.VISIBLE : View.GONE);
        // Set again on each bind, so a recycled remove mark reports the position it now shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragGridListener != null) {
                    dragGridListener.onItemRemoved(position);
                }
            }
        });
        // INVISIBLE keeps the cell's space, so the grid layout does not shift while dragging.
        view.setVisibility(dragMode && position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
