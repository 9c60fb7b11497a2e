/*
 * Passes password-change params to a StringPresenter created with this presenter, and relays
 * results to the attached ChangPassActivity through its two result methods.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.ChangPassActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.model.StringPresenter;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

public class ChangePassPresenter implements Presenter<DataView> {

    private ChangPassActivity activity;
    private StringPresenter requester;

    public ChangePassPresenter(DataView activity) {
        attachView(activity);
        // Created after attachView and given this presenter, so the requester holds a reference
        // back to it.
        this.requester = new StringPresenter(this);
    }

    @Override
    public void attachView(DataView view) {
        this.activity = (ChangPassActivity) view;
    }

    @Override
    public void detachView() {
        activity = null;
    }

    public void changePassword(Map<String, String> params) {
        // The activity is passed as it stands; after detachView that is null.
        requester.loadString(activity, params);
    }

    /**
     * A result that arrives after detachView, which sets the activity to null, is dropped.
     */
    public void onPasswordChanged(ObjModeBean bean)
    {
        if (activity != null)
            activity.showData(bean);
    }

    public void onChangeFailed(int code, String message)
    {
        // Forwards the failure code and message unchanged; like a success, it is dropped once
        // detached.
        if (activity != null)
            activity.loadDataFailureWithCode(code, message);
    }

}
