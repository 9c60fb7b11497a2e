/*
 * Personal-data presenter that hands loading to a DataPresenter model and forwards the outcome to
 * a PersonalDataActivity. The model receives this presenter when it is built. onDataLoaded and
 * onLoadFailed pass results to the activity only while one is attached.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.PersonalDataActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.model.DataPresenter;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

/**
 * @describe 个人资料表述层
 */
public class PersonalDataPresenter implements Presenter<DataView>
{
    private PersonalDataActivity activity;

    private DataPresenter personalDataModel;

    public PersonalDataPresenter(DataView view) {
        // attachView runs before the model is built, so the activity is already set by the time
        // loadPersonalData can be called.
        attachView(view);
        personalDataModel = new DataPresenter(this);

    }

    @Override
    public void attachView(DataView view)
    {
        this.activity = (PersonalDataActivity) view;
    }

    @Override
    public void detachView()
    {
        activity = null;
    }

    public void loadPersonalData(Map<String, String> map)
    {
        // The current activity is read on each call, so after detachView the model receives null
        // here.
        personalDataModel.loadData(activity, map);
    }

    /**
     * Takes the raw ObjModeBean and forwards it unchanged; it does nothing once detachView has
     * cleared the activity.
     */
    public void onDataLoaded(ObjModeBean bean)
    {
        if (activity != null) {
            activity.showData(bean);
        }
    }

    public void onLoadFailed(int code, String message)
    {
        if (activity != null) {
            // The code is forwarded as given, so the activity decides how to treat each failure.
            activity.loadDataFailureWithCode(code, message);
        }
    }

}
