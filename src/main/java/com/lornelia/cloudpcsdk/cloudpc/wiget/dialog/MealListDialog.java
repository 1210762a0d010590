/*
 * Base of the meal dialogs: onCreate inflates the title, list and button and sends list taps to
 * the subclass's onItemClick. Every show gives the list a new ArrayAdapter built from rowLayout
 * and rowNames, so data set since the last show appears.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

import java.util.List;

/**
 * A dialog listing meals under a title (layout dl_dialog_meal), with a button under the list; the subclass names
 * the rows each time it shows and acts on a tapped row.
 */
abstract class MealListDialog extends Dialog implements AdapterView.OnItemClickListener {
    protected ListView mListView;
    protected TextView mTitleView;
    protected TextView mButton;

    MealListDialog(Context context) {
        super(context, R.style.dl_loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_meal);
        mTitleView = (TextView) findViewById(R.id.dl_mealDialog_title);
        mButton = (TextView) findViewById(R.id.dl_mealDialog_btn);
        mListView = (ListView) findViewById(R.id.dl_mealDialog_list);
        mListView.setOnItemClickListener(this);
    }

    /** The rows' texts, in the order of the meals. */
    abstract List<String> rowNames();

    /**
     * The row layout handed to the ArrayAdapter; since no text view id is given, it must be a
     * single TextView.
     */
    abstract int rowLayout();

    @Override
    public void show() {
        super.show();
        // The adapter is built after super.show() because on the first show onCreate, which finds
        // mListView, runs inside that call.
        mListView.setAdapter(new ArrayAdapter<>(getContext(), rowLayout(), rowNames()));
    }
}
