/*
 * Lists the meals of one product as plain rows, titled with the product name and without the base
 * class's button. setProductName must come before the first show, because the title is set only
 * once, in onCreate. setData must come before each show, because the rows are built then. A tap
 * closes the dialog and passes the tapped meal to the listener.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which of the plan's meals to start when there are several: a tap on one hands it to the listener.
 */
public class MealChooseDialog extends MealListDialog {

    public interface OnItemClickedListener {
        void onItemClicked(Connect.Meal meal);
    }

    private List<Connect.Meal> mMeals = new ArrayList<>();
    private String mProductName;
    private OnItemClickedListener mListener;

    public MealChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setText(mProductName);
        mButton.setVisibility(View.GONE);
    }

    @Override
    List<String> rowNames() {
        List<String> names = new ArrayList<>();
        for (Connect.Meal meal : mMeals) {
            // A meal without a message is labelled with its pcode.
            names.add(meal.getMsg() != null ? meal.getMsg() : meal.getPcode());
        }
        return names;
    }

    @Override
    int rowLayout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (mListener != null) {
            // The list position is an index into mMeals, because rowNames builds one row per meal
            // in the same order.
            mListener.onItemClicked(mMeals.get(position));
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setData(List<Connect.Meal> meals) {
        mMeals = meals == null ? new ArrayList<Connect.Meal>() : meals;
    }
}
