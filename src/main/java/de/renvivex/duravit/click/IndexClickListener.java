/*
 * Ties a fixed index to a click so that one shared handler can serve several views. Each click
 * passes that index and the clicked view on to onItemClick.
 */
package de.renvivex.duravit.click;

import android.view.View;

/**
 * Click listener of a binding: hands each click to the binding's onItemClick together with the
 * index that tells the clicked view apart.
 */
public final class IndexClickListener implements View.OnClickListener {
    private final OnItemClickListener listener;
    /**
     * This is set once in the constructor, and every click from this listener reports the same
     * value.
     */
    private final int index;

    public IndexClickListener(OnItemClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(index, view);
    }

    public interface OnItemClickListener {
        void onItemClick(int index, View view);
    }
}
