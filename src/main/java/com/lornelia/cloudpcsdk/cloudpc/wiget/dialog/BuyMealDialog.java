/*
 * Shows a plan's meals as single-choice rows, each labelled with name and price, under a buy title
 * and button. setData has to come before show, because the base class builds the rows from mMeals
 * when the dialog shows. show then checks row 0, a tap moves the selection, and the button closes
 * the dialog and passes the selected meal to the listener.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy dialog of a plan: its meals (name and price) to pick one from, and "购买" that hands the picked meal
 * (the first one until another is picked) to the OnBuyListener.
 */
public class BuyMealDialog extends MealListDialog {

    public interface OnBuyListener {
        void onBuyBtnClicked(ServiceInfo.ServiceMealInfo serviceMealInfo);
    }

    private List<ServiceInfo.ServiceMealInfo> mMeals = new ArrayList<>();
    /**
     * Index into mMeals of the checked row; each show resets it to 0.
     */
    private int mSelected;
    private OnBuyListener mListener;

    public BuyMealDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleView.setText(R.string.dl_buy_meal);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mButton.setText(R.string.dl_buy);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The size check keeps an empty meal list from throwing: with no meals, the button
                // only closes the dialog.
                if (mListener != null && mSelected < mMeals.size()) {
                    mListener.onBuyBtnClicked(mMeals.get(mSelected));
                }
            }
        });
    }

    @Override
    List<String> rowNames() {
        List<String> names = new ArrayList<>();
        for (ServiceInfo.ServiceMealInfo meal : mMeals) {
            // A meal named Basic with price 30 gives the row text "Basic  ￥30".
            names.add(meal.getName() + "  ￥" + meal.getPrice());
        }
        return names;
    }

    @Override
    int rowLayout() {
        return android.R.layout.simple_list_item_single_choice;
    }

    @Override
    public void show() {
        super.show();
        mSelected = 0;
        // Checking row 0 makes the visible selection match mSelected before any tap, so the list
        // and the bought meal agree.
        if (!mMeals.isEmpty()) {
            mListView.setItemChecked(0, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelected = position;
    }

    public void setOnBuyListener(OnBuyListener listener) {
        mListener = listener;
    }

    public void setData(List<ServiceInfo.ServiceMealInfo> meals) {
        mMeals = meals == null ? new ArrayList<ServiceInfo.ServiceMealInfo>() : meals;
    }
}
