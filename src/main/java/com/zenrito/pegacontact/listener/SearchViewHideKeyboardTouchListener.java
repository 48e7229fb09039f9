/*
 * Any touch on the view this listener is attached to takes focus away from the given search view.
 */
package com.zenrito.pegacontact.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;

public class SearchViewHideKeyboardTouchListener implements View.OnTouchListener
{
    private SearchView searchView;

    public SearchViewHideKeyboardTouchListener(SearchView searchView)
    {
        this.searchView = searchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        searchView.clearFocus();
        // Returns false so the touch is not consumed and the view still handles it, for example by
        // scrolling.
        return false;
    }

}
