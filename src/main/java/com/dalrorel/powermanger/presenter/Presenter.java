/*
 * Contract for binding a presenter to a view and releasing it.
 */
package com.dalrorel.powermanger.presenter;

public interface Presenter<V> {

    void attachView(V view);

    void detachView();

}
