/*
 * Gson fills the public fields by name. The tests expect token to be saved under the preference
 * key token after login.
 */
package cn.jalvalix.driver.module;

/** The logged-in driver, as the server sends it under "appuser". */
public class LoginResponse {
    public String id;
    public String name;
    public String mobile;
    /** "1" on duty, "0" off duty. */
    public String working;
    public String token;
}
