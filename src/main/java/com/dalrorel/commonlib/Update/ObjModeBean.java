package com.dalrorel.commonlib.Update;

/**
 * Reply of the update check: Code ("0" = ok), Msg, Data = newest version or null.
 */
public class ObjModeBean {
    public String Code;
    public String Msg;
    public Version Data;

    public static class Version {
        public int versionCode;
        public String versionName;
        public String url; // APK download address
        public String note;
    }
}
