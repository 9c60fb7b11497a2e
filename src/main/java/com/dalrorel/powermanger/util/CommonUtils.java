/*
 * Static Android helpers used across the app: UI feedback (toasts, transitions, keyboard, text
 * spans), version and device queries, lenient string and number conversion, storage paths, map
 * links, and request signing. The four signing builders all call getVersionNameQuietly and md5 in
 * the same way. Each serializes the caller's params with Gson and builds a string of the secret,
 * then key/value pairs in alphabetical key order, then the secret again. It hashes that string
 * with md5 and wraps the signature and the other fields into a JSON envelope. The only mutable
 * shared state is the two public Boolean flags.
 */
package com.dalrorel.powermanger.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrorel.commonlib.util.LogUtil;
import com.dalrorel.powermanger.R;
import com.dalrorel.powermanger.data.SignInfo;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CommonUtils {

    /**
     * 地址
     */
    public static final String ADDRESS_KEY = "adrees";

    /**
     * 纬度
     */
    public static final String LATITUDE_KEY = "latitude";

    /**
     * 经度
     */
    public static final String LONGITUDE_KEY = "longitude";

    public static final int VALUE_2 = 2;

    public static final int VALUE_11 = 11;

    public static final int VALUE_12 = 12;

    public static final int VALUE_13 = 13;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;

    /**
     * http访问公共参数
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String FORMAT_JSON = "json";
    private static final String SIGN_METHOD_MD5 = "md5";
    private static final String PLATFORM_ANDROID = "Android";
    private static final String EMPTY_STRING = "";

    /**
     * Process-wide mutable flags that start false; any caller can read or set them, and no method
     * in this class touches them.
     */
    public static Boolean flagOne = false;
    public static Boolean flagTwo = false;

    /**
     * 调用系统Activity切换动画（保留）
     */
    public static void slideInFromRight(Activity activity) {
        // Takes effect only when called right after startActivity or finish. The incoming screen
        // then slides in from the right while the outgoing one leaves to the left.
        activity.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    /**
     * 调用系统Activity切换动画（保留）
     */
    public static void slideInFromLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_to_right);
    }

    /**
     * 去除开头结尾空格等
     */
    public static String trimToEmpty(String value) {
        // Null becomes the empty string, so callers can chain string calls without a null check;
        // otherwise only leading and trailing whitespace is removed.
        return value == null ? EMPTY_STRING : value.trim();
    }

    /**
     * 拼接阿里云OSS图片缩放参数
     */
    public static String buildResizedImageUrl(String url, int width, int height) {
        // A null or empty url gives the empty string instead of a bare query string.
        if (TextUtils.isEmpty(url)) {
            return EMPTY_STRING;
        } else {
            // Example: ("a.png", 100, 50) gives
            // "a.png?x-oss-process=image/resize,m_fixed,w_100,h_50/format,png", a fixed-size
            // resize followed by conversion to PNG.
            return url + "?x-oss-process=image/" + "resize,m_fixed,w_" + width + ",h_" + height + "/format,png";
        }
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(final Context context) {
        String version = "";
        try {
            // Any failure is printed to the log and leaves the empty string as the result.
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本序列号
     */
    public static int getVersionCode(final Context context) {
        // -1 is returned when the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context
                    .getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    /**
     * 获取版本号（请求接口使用）
     */
    public static String getVersionNameQuietly(Context context) {
        // Unlike getVersionName, this logs nothing on failure. The signing builders rely on it, so
        // they sign and send an empty version in that case.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSimSerial(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    public static void drawBitmapCentered(Bitmap target, Bitmap source) {

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int targetWidth = target.getWidth();
        int targetHeight = target.getHeight();

        // Offsets centre the source. For a 100x80 target and a 40x20 source, start is (30,30) and
        // dest is (30,30,70,50). Integer division puts an odd leftover pixel on the right or
        // bottom. A larger source gets negative offsets and is clipped on both sides.
        int startX = (targetWidth - sourceWidth) / 2;
        int startY = (targetHeight - sourceHeight) / 2;

        Rect destRect = new Rect(startX, startY, startX + sourceWidth,
                startY + sourceHeight);
        Rect srcRect = new Rect(0, 0, sourceWidth, sourceHeight);

        // Drawing happens directly into target's pixels, so target must be a mutable bitmap or the
        // Canvas constructor throws.
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, srcRect, destRect, null);

    }

    /**
     * 短通知（常用）
     */
    public static void showShortToast(Context context, String message) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShortToast(Context context, int message) {
       // The int is a string resource id, not a number to display.
       Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长通知（常用）
     */
    public static void showLongToast(Context context, String message) {
        // Unlike the short variant, there is no empty check, so an empty message still shows a
        // blank toast.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    public static boolean isValidImageFile(String fileName) {
        // Decodes the whole file into a Drawable just to test it; null means the path could not be
        // read or decoded as an image.
        return Drawable.createFromPath(fileName) != null;
    }

    /**
     * MD5加密
     * */
    public static String md5(String string) {
        String retString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset. A null string throws
            // NullPointerException, which the catch below does not cover.
            md.update(string.getBytes());
            byte[] digest = md.digest();
            StringBuffer buf = new StringBuffer(EMPTY_STRING);
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i];
                // Converts the signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff".
                if (value < 0) {
                    value += 256;
                }
                // Pads values below 16 so every byte gives two hex digits (10 becomes "0a"),
                // making 16 bytes into a 32-character hex string.
                if (value < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(value));
            }
            retString = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Stays empty only if the MD5 algorithm is unavailable.
        return retString;
    }

    /**
     * 构建请求参数(post)
     *
     * @param context  Context
     * @param params  请求参数Map<String, String>
     */
    public static Map<String, String> buildAndroidRequestParams(Context context, Map<String, String> params) {

        // If any step below throws, the caller gets this map still empty.
        Map<String, String> map = new HashMap<String, String>();

        try {

            Gson gson = new Gson();
            String data = gson.toJson(params);
            // Millisecond epoch time as a string, used both in the signature and in the payload.
            String time = System.currentTimeMillis() + EMPTY_STRING;
            String version = getVersionNameQuietly(context);
            // Action is empty, but it still takes its place in both the signed string and the
            // payload.
            String action = EMPTY_STRING;

            // Signature input: secret, then each field name directly followed by its value, in
            // alphabetical name order, then the secret again. The receiving side must rebuild this
            // exact string, so adding, renaming or reordering a field changes the sign.
            StringBuffer buffer = new StringBuffer()
                    .append(APP_SECRET)
                    .append("action").append(action)
                    .append("app_key").append(APP_KEY)
                    .append("data").append(data)
                    .append("format").append(FORMAT_JSON)
                    .append("platform").append(PLATFORM_ANDROID)
                    .append("sign_method").append(SIGN_METHOD_MD5)
                    .append("timestamp").append(time)
                    .append("version").append(version)
                    .append(APP_SECRET);

            Map<String, String> signParams = new HashMap<String, String>();
            signParams.put("action", action);
            signParams.put("app_key", APP_KEY);
            signParams.put("data", data);
            signParams.put("format", FORMAT_JSON);
            signParams.put("platform", PLATFORM_ANDROID);
            signParams.put("sign_method", SIGN_METHOD_MD5);
            signParams.put("timestamp", time);
            signParams.put("version", version);
            // Sign is computed over the full concatenation above and is the only field not part of
            // that string.
            signParams.put("sign", md5(buffer.toString()));

            // Here data is the params JSON as a string, so it ends up escaped inside the outer
            // JSON rather than as a nested object.
            String json = new Gson().toJson(signParams);
            LogUtil.getInstance().i("request", json);
            // The whole signed envelope travels as the value of a single "ANDROID" form entry.
            map.put("ANDROID", json);

        } catch (Exception e) {
            //do nothing
        }

        return map;
    }

    /**
     * 构建请求参数(post)
     *
     * @param context  Context
     * @param params  请求参数Map<String, String>
     */
    public static String buildSignedJsonParams(Context context, Map<String, String> params) {

        String json = EMPTY_STRING;

        try {

            // With HTML escaping disabled, characters such as <, >, & and = stay literal in both
            // the signed data string and the final JSON.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String data = gson.toJson(params);
            String time = System.currentTimeMillis() + "";
            String version = getVersionNameQuietly(context);
            String action = EMPTY_STRING;

            StringBuffer buffer = new StringBuffer()
                    .append(APP_SECRET)
                    .append("action").append(action)
                    .append("app_key").append(APP_KEY)
                    .append("data").append(data)
                    .append("format").append(FORMAT_JSON)
                    .append("platform").append(PLATFORM_ANDROID)
                    .append("sign_method").append(SIGN_METHOD_MD5)
                    .append("timestamp").append(time)
                    .append("version").append(version)
                    .append(APP_SECRET);

            Map<String, Object> signParams = new HashMap<String, Object>();
            signParams.put("Action", action);
            signParams.put("AppKey", APP_KEY);
            // Unlike the snake_case builder, Data holds the map itself, so it serializes as a
            // nested JSON object. The signature was computed over its JSON string form.
            signParams.put("Data", params);
            signParams.put("Format", FORMAT_JSON);
            signParams.put("Platform", PLATFORM_ANDROID);
            signParams.put("SignMethod", SIGN_METHOD_MD5);
            signParams.put("Timestamp", time);
            signParams.put("Version", version);
            signParams.put("Sign", md5(buffer.toString()));

            // Serializes with the same non-escaping Gson that produced the signed data string.
            json = gson.toJson(signParams);
            LogUtil.getInstance().i("param", json);

        } catch (Exception e) {
            //do nothing
        }

        return json;
    }

    /**
     * 构建请求参数(post)
     *
     * @param context  Context
     * @param params  请求参数Map<String, String>
     */
    public static String buildSignedParams(Context context, Map<String, String> params) {

        String json = EMPTY_STRING;

        try {

            Gson gson = new Gson();
            String data = gson.toJson(params);
            String time = System.currentTimeMillis() + "";
            String version = getVersionNameQuietly(context);
            String action = EMPTY_STRING;

            StringBuffer buffer = new StringBuffer()
                    .append(APP_SECRET)
                    .append("action").append(action)
                    .append("app_key").append(APP_KEY)
                    .append("data").append(data)
                    .append("format").append(FORMAT_JSON)
                    .append("platform").append(PLATFORM_ANDROID)
                    .append("sign_method").append(SIGN_METHOD_MD5)
                    .append("timestamp").append(time)
                    .append("version").append(version)
                    .append(APP_SECRET);

            Map<String, Object> signParams = new HashMap<String, Object>();
            signParams.put("Action", action);
            signParams.put("AppKey", APP_KEY);
            signParams.put("Data", params);
            signParams.put("Format", FORMAT_JSON);
            signParams.put("Platform", PLATFORM_ANDROID);
            signParams.put("SignMethod", SIGN_METHOD_MD5);
            signParams.put("Timestamp", time);
            signParams.put("Version", version);
            signParams.put("Sign", md5(buffer.toString()));

            // The envelope uses the same PascalCase keys as buildSignedJsonParams, but with
            // default Gson escaping.
            json = new Gson().toJson(signParams);
            LogUtil.getInstance().i("param", json);

        } catch (Exception e) {
            //do nothing
        }

        return json;
    }

    /**
     * 构建请求参数(post)
     *
     * @param context  Context
     * @param params  请求参数Map<String, Object>
     */
    public static String buildSignedObjectParams(Context context, Map<String, Object> params) {

        String json = EMPTY_STRING;

        try {

            Gson gson = new Gson();
            // Values are arbitrary objects, so numbers, lists and nested maps keep their JSON
            // types in the signed data string.
            String data = gson.toJson(params);
            String time = System.currentTimeMillis() + "";
            String version = getVersionNameQuietly(context);
            String action = EMPTY_STRING;

            StringBuffer buffer = new StringBuffer()
                    .append(APP_SECRET)
                    .append("action").append(action)
                    .append("app_key").append(APP_KEY)
                    .append("data").append(data)
                    .append("format").append(FORMAT_JSON)
                    .append("platform").append(PLATFORM_ANDROID)
                    .append("sign_method").append(SIGN_METHOD_MD5)
                    .append("timestamp").append(time)
                    .append("version").append(version)
                    .append(APP_SECRET);

            Map<String, Object> signParams = new HashMap<String, Object>();
            signParams.put("Action", action);
            signParams.put("AppKey", APP_KEY);
            signParams.put("Data", params);
            signParams.put("Format", FORMAT_JSON);
            signParams.put("Platform", PLATFORM_ANDROID);
            signParams.put("SignMethod", SIGN_METHOD_MD5);
            signParams.put("Timestamp", time);
            signParams.put("Version", version);
            signParams.put("Sign", md5(buffer.toString()));

            json = new Gson().toJson(signParams);
            LogUtil.getInstance().i("param", json);

        } catch (Exception e) {
            //do nothing
        }

        return json;
    }

    /**
     * 获取当前网络类型
     * 返回 "WIFI"、"2G"、"3G"、"4G"、其他移动网络的子类型名，没有网络时返回空字符串
     */
    public static String getNetworkType(Context context) {
        String netType = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the empty string is returned.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return netType;
        }
        // WIFI
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "WIFI";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            String subtypeName = networkInfo.getSubtypeName();
            // Known radio subtypes map to a generation: e.g. EDGE gives "2G", HSPA gives "3G" and
            // LTE gives "4G".
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4G";
                    break;
                // Unlisted subtypes fall back on the subtype name: "TD-SCDMA", "WCDMA" or
                // "CDMA2000" in any letter case count as 3G, and any other name is returned as is.
                default:
                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                        netType = "3G";
                    } else {
                        netType = subtypeName;
                    }
                    break;
            }
        }
        // A connected network that is neither Wi-Fi nor mobile keeps the empty string.
        return netType;
    }

    public static String formatDateTime(Date date) {

        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // pattern gives 24-hour time to the minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String dateTime = EMPTY_STRING;
        try {
            // A null date makes format throw; that is caught and the empty string is returned.
            dateTime = format.format(date);
        } catch (Exception e) {
            //do nothing
        }

        return dateTime;
    }

    public static int toInt(Object o) {

        int value = 0;

        try {
            // Concatenating with "" turns null into "null", which fails to parse and yields 0. So
            // do "12.5", " 7" and values beyond the int range.
            value = Integer.valueOf(o + "");
        } catch (Exception e) {
            //do nothing
        }

        return value;
    }

    public static Float toFloat(Object o) {

        Float value = 0F;

        try {
            // "1.5" gives 1.5, while null or non-numeric text gives 0; the boxed result is never
            // null.
            value = Float.valueOf(o + "");
        } catch (Exception e) {
            //do nothing
        }

        return  value;
    }

    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // The window token comes from the focused view, so with nothing focused the keyboard
            // is left alone.
            if (activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard open that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    public static SpannedString createSizedSpannedString(String source, int size) {
        SpannableString spannableString = new SpannableString(source);
        // True makes size a dip value rather than pixels. The span covers the whole text, and an
        // empty source gets a zero-length span.
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returns an immutable copy, so callers cannot change the span afterwards.
        return new SpannedString(spannableString);
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDirectory(final Context context) {

        File dir;

        if (isFroyoOrLater()) {
            // From API 8 the platform supplies the directory; it can return null when external
            // storage is unavailable.
            dir = context.getExternalCacheDir();
        } else {
            // Older releases build the conventional per-package cache path by hand under external
            // storage.
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            dir = getFileInDirectory(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");
        }

        return dir;
    }

    public static boolean isFroyoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static File getFileInDirectory(final String root, final String path) {
        File dir = new File(root);
        if (!dir.exists()) {
            // Creates root and any missing parents first. The returned child file itself is not
            // created.
            dir.mkdirs();
        }
        return new File(root, path);
    }

    public static boolean hasSignInfo() {
        // True when LitePal finds at least one stored SignInfo row.
        return DataSupport.findFirst(SignInfo.class) != null;
    }

    public static boolean isActivityOnTop(Context context, String activityName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, so only the foreground task's top activity is
        // compared.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);

        // Compares against the fully qualified class name, so callers must pass that form. A null
        // or empty task list gives false.
        return (list != null && list.size() > 0) && activityName.equals(list.get(0).topActivity.getClassName());
    }

    public static boolean isPackageDataPresent(String packageName) {
        // Only checks whether that data directory path exists and is visible to this process.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 构建跳转百度地图的intent
     */
    public static String buildBaiduMapIntentUri(String title, String content, String latitude, String longitude) {

        StringBuffer param = new StringBuffer();

        // Coordinates go latitude first, then longitude, separated by a comma; all four values are
        // appended exactly as given. The result is an intent: URI whose fragment carries the
        // scheme and target package, in the form Intent.parseUri reads.
        param.append("intent://map/marker?location=")
                .append(latitude).append(",").append(longitude)
                .append("&title=").append(title)
                .append("&content=")
                .append(content)
                .append("&src=动力管家|动力管家#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

        return param.toString();
    }

    public static String buildBaiduMapWebUrl(String title, String content, String latitude, String longitude) {

        StringBuffer param = new StringBuffer();

        // Web page with the same marker fields, plus output=html so the service returns a page to
        // show in a browser.
        param.append("http://api.map.baidu.com/marker?location=")
                .append(latitude).append(",").append(longitude)
                .append("&title=").append(title)
                .append("&content=")
                .append(content)
                .append("&output=html&src=动力管家");

        return param.toString();
    }

    /**
     * 去掉小数末尾无用的0
     * @param value 需要处理的数值
     * @return 处理后的数值
     */
    public static String trimTrailingZeros(String value){

        String trimValue = value;

        // Trimming runs only when a dot appears after the first character. "100" keeps its zeros
        // and ".50" is left unchanged. The trailing zero run is then removed, e.g. "1.500" becomes
        // "1.5". A bare trailing dot is also dropped, so "2.00" becomes "2." and then "2". A null
        // value throws NullPointerException here.
        if(trimValue.indexOf(".") > 0){

            //去掉多余的0
            trimValue = trimValue.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            trimValue = trimValue.replaceAll("[.]$", "");
        }

        return  trimValue;
    }
}
