package com.dalrorel.powermanger.view;

import com.dalrorel.powermanger.bean.ObjModeBean;

/**
 * Callbacks a presenter gives its screen.
 */
public interface DataView {

    void showData(ObjModeBean objModeBean);

    void loadDataOKWithCode(int flag, ObjModeBean bean);

    void loadDataFailureWithCode(int flag, String msg);
}
