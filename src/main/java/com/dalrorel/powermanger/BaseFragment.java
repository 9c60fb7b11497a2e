/*
 * Base class for the app's fragments. When state is saved it records whether the fragment is
 * hidden, and on re-creation it replays that as a hide or show transaction, so a restored fragment
 * keeps its visibility. It also holds the host activity while attached and offers shortcuts for
 * starting activities.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment基类 <br>
 */

public class BaseFragment extends Fragment {
    private static final String KEY_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    protected Activity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //按保存的状态恢复显示或隐藏
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(KEY_SAVE_IS_HIDDEN);

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (isSupportHidden){
                transaction.hide(this);
            }else {
                transaction.show(this);
            }

            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        startActivity(intent);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        intent.putExtras(pBundle);
        startActivity(intent);
    }

}
