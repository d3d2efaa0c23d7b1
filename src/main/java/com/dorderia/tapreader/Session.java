/*
 * Holds state shared by the whole process as static fields: the configuration, the logged-in user
 * name and its change listener, the book shelf, the cache, the download queue and the screen
 * metrics.
 */
package com.dorderia.tapreader;

import com.dorderia.tapreader.lib.BookShelf;
import com.dorderia.tapreader.lib.CacheDictionary;
import com.dorderia.tapreader.lib.DownloadQueueList;
import com.dorderia.tapreader.lib.StatusListener;

public final class Session {
    public static AppConfig config = null;
    private static String loginUserName = "";
    private static StatusListener loginListener;
    public static BookShelf bookStore = null;
    public static CacheDictionary cacheDictionary;
    public static DownloadQueueList downloadManager;
    /**
     * Display scale used to convert sizes; with the default of 1.0, pxToDp returns its input
     * unchanged.
     */
    public static float scale = 1.0F;
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Divides by scale and truncates: with a scale of 2.0, both 300 px and 301 px give 150.
     */
    public static int pxToDp(int px) {
        return (int) ((float) px / scale);
    }

    public static String getLoginUserName() {
        return loginUserName;
    }

    public static void setLoginListener(StatusListener listener) {
        loginListener = listener;
    }

    /**
     * Only one listener is held. It is notified with key "LoginedUserName" after the new name is
     * stored, so reading getLoginUserName inside the listener returns the new value.
     */
    public static void setLoginUserName(String userName) {
        loginUserName = userName;
        if (loginListener != null) {
            loginListener.onEvent("LoginedUserName", userName);
        }

    }
}
