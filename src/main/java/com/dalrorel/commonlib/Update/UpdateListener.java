package com.dalrorel.commonlib.Update;

/**
 * Result of {@link UpdateAgent#update}: 1 up to date, 2 server refused, 3 newer version offered,
 * 4 request failed (updateInfo null).
 */
public interface UpdateListener {

    void onUpdateReturned(int updateStatusCode, ObjModeBean updateInfo);
}
