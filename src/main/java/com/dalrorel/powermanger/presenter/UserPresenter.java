/*
 * Requests the user's personal info through a UserModel built with this presenter and relays
 * success or failure to the attached UserFragment. detachView clears the fragment first, then
 * cancels the model's requests.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.UserFragment;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.model.UserModel;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

public class UserPresenter implements Presenter<DataView> {

    private UserFragment fragment;
    private UserModel requester;

    public UserPresenter(DataView dataView) {
        attachView(dataView);
        this.requester = new UserModel(this);
    }

    @Override
    public void attachView(DataView view) {
        fragment = (UserFragment) view;
    }

    @Override
    public void detachView() {
        fragment = null;
        if (requester != null) requester.cancelRequests();
    }

    public void requestUserInfo(Map<String, String> params) {
        // Needs an attached presenter: after detachView the fragment is null and this line throws
        // NullPointerException.
        requester.loadPersonal(fragment.getActivity(), params);

    }

    public void onUserInfoLoaded(ObjModeBean bean) {
        if (fragment != null) fragment.showData(bean);
    }

    public void onLoadFailed(int code, String message) {
        if (fragment != null) fragment.loadDataFailureWithCode(code, message);
    }
}
