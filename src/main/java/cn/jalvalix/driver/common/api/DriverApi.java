/*
 * Names the driver endpoints and their form fields. Each public method lists its arguments as
 * name-value pairs for the private post, which builds RequestParams and sends them through
 * ApiHttpClient. Every call is asynchronous and returns at once; the result reaches the caller
 * only through the handler's onResponse or onFailResponse.
 */
package cn.jalvalix.driver.common.api;

import com.loopj.android.http.RequestParams;

public class DriverApi {

    public static void login(String mobile, String password, int versionCode, String deviceId, int appType,
                             MyTextHttpResponseHandler handler) {
        // The int arguments go out as their decimal text, through toString in post.
        post("driver/login", handler, "mobile", mobile, "password", password, "versionCode", versionCode,
                "deviceId", deviceId, "appType", appType);
    }

    /** type "1" takeout, "2" errand orders of the logged-in driver. */
    public static void getOrderList(String type, MyTextHttpResponseHandler handler) {
        post("driver/orders", handler, "type", type);
    }

    /** working "1" on duty, "0" off duty. */
    public static void setWorking(String working, MyTextHttpResponseHandler handler) {
        post("driver/working", handler, "working", working);
    }

    public static void changePassword(String mobile, String oldPassword, String newPassword,
                                      MyTextHttpResponseHandler handler) {
        post("driver/changePassword", handler, "mobile", mobile, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public static void getTurnOrderDriver(String code, String lat, String lng, String oid,
                                          MyTextHttpResponseHandler handler) {
        post("driver/turnDrivers", handler, "code", code, "lat", lat, "lng", lng, "oid", oid);
    }

    /** takeType "0": the receiver comes to me, "1": to the shop. */
    public static void turnOrder(String code, String driverId, String takeType, String remark,
                                 MyTextHttpResponseHandler handler) {
        post("driver/turnOrder", handler, "code", code, "driverId", driverId, "takeType", takeType, "remark", remark);
    }

    public static void getTurnOrderDetail(String code, MyTextHttpResponseHandler handler) {
        post("driver/turnDetail", handler, "code", code);
    }

    /** type "1" accepts the handed-over order, "2" refuses it. */
    public static void dealTurn(String code, String type, MyTextHttpResponseHandler handler) {
        post("driver/dealTurn", handler, "code", code, "type", type);
    }

    /** keysAndValues: name, value, name, value...; a null value is left out. */
    private static void post(String path, MyTextHttpResponseHandler handler, Object... keysAndValues) {
        RequestParams params = new RequestParams();
        // Pairs are read two at a time, so the count must be even; with an odd count, the last
        // name has no value and ArrayIndexOutOfBoundsException is thrown. For login's ten
        // arguments, i takes the values 0, 2, 4, 6 and 8.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            // The name is cast, so a non-String in a name position throws ClassCastException; a
            // value of any type becomes its toString text.
            params.put((String) keysAndValues[i], value == null ? null : value.toString());
        }
        ApiHttpClient.post(path, params, handler);
    }
}
