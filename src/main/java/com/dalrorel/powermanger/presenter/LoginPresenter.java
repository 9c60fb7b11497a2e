/*
 * Handles login between LoginActivity and UserModel: login hands the request to the model.
 * UserModel is built with this presenter, and onLoadSuccess and onLoadFailure pass results to the
 * activity only while it is attached.
 */
package com.dalrorel.powermanger.presenter;

import com.dalrorel.powermanger.LoginActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.model.UserModel;
import com.dalrorel.powermanger.view.DataView;

import java.util.Map;

/**
 * @描述 登录P层
 */
public class LoginPresenter implements Presenter<DataView> {
    private LoginActivity activity;
    private UserModel model;

    public LoginPresenter(DataView view) {
        attachView(view);
        // Created after attachView, so the activity is set before any request can start.
        model = new UserModel(this);
    }

    @Override
    public void attachView(DataView view) {
        this.activity = (LoginActivity) view;
    }

    @Override
    public void detachView() {
        // 释放Activity
        activity = null;

        // 取消登录请求
        if (null != model)
            model.cancelRequests();
    }

    /**
     * 登录成功
     * @param bean 回调结果
     */
    public void onLoadSuccess(ObjModeBean bean) {
        if (null != activity)
            activity.showData(bean);
    }

    /**
     * 登录失败
     * @param errorCode 错误码
     * @param message 错误信息
     */
    public void onLoadFailure(int errorCode, String message) {
        if (null != activity)
            activity.loadDataFailureWithCode(errorCode, message);
    }

    /**
     * 登录请求
     */
    public void login(Map<String,String> maps) {
        // Uses the activity stored by attachView; the first argument is always 1.
        model.login(1, activity, maps);
    }
}
