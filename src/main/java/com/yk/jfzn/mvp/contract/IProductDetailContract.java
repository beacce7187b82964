/*
 * Groups the model, presenter and view interfaces of the product detail screen in one contract.
 */
package com.yk.jfzn.mvp.contract;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.yk.jfzn.mvp.model.ISuperModel;
import com.yk.jfzn.mvp.presenter.ISuperPresenter;
import com.yk.jfzn.mvp.view.activitys.ISuperActivity;

public interface IProductDetailContract {
    interface Model extends ISuperModel {

    }

    interface Presenter extends ISuperPresenter {
        public void getData();
    }

    /**
     * The nested name View hides android.view.View inside this contract, which is why
     * findViewFragment spells out the full android.view.View type.
     */
    interface View extends ISuperActivity {
        public void action();

        public void findView();

        public void getIntentData(Intent intent);

        public void initView();

        public void upDateUI();

        public void upDateData();

        public void init();

        public void backAdapter(RecyclerView.Adapter adapter);

        public void findViewFragment(android.view.View view);

    }
}
