/*
 * Keeps the signed-in user's login and profile models in static fields and as JSON strings in a
 * private SharedPreferences file named after this class's package. Because the fields are static,
 * every instance shares one in-memory copy. The constructor fills the fields through the getters.
 * Each getter returns the cached object when it is set, and otherwise parses the JSON stored under
 * the model's simple class name with Gson. Setters update the static field and write the JSON at
 * once. The token model lives only in memory, and shouldShowHint reads a boolean from the same
 * file.
 */
package app.session.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.circle.util.ValueUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;

public class UserSessionCache {

    /**
     * Once this is non-null, getLoginModel returns it and stops reading prefs.
     */
    public static LoginModel loginModel = null;
    public static UserInfoModel userInfoModel = null;

    public Context context = null;

    /**
     * Evaluates to "app.session.cache", the prefs file name used by every read and write here.
     */
    public final String packageName = UserSessionCache.class.getPackage().getName();

    /**
     * Keys in the prefs file: while true (the default), the privacy dialog, or its update notice, shows.
     */
    public String privacyUpdateHintKey = "showyinsi_1";
    public String privacyHintKey = "showyinsi";

    // 只保存在内存中的短期缓存，进程被杀掉后失效
    public static JstokenModel jstokenModel = null;

    public JstokenModel getJstokenModel() {
        if(jstokenModel != null){
            return jstokenModel;
        }
        return null;
    }

    public void setJstokenModel(JstokenModel jstokenModel) {
        // Assigns the static field, so the token is shared by every instance and is never written
        // to prefs.
        this.jstokenModel = jstokenModel;
    }


    public UserSessionCache(Context context) {
        this.context = context;
        // If the static fields are already set, the getters return them unchanged, so a second
        // instance does not reread prefs.
        loginModel = getLoginModel();
        userInfoModel = getUserInfoModel();
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
        String jsonStr = new Gson().toJson(loginModel);
        saveString(LoginModel.class.getSimpleName(), jsonStr);
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
        String jsonStr = new Gson().toJson(userInfoModel);
        saveString(UserInfoModel.class.getSimpleName(), jsonStr);
    }

    public final void saveString(String keyName, String val) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);

        SharedPreferences.Editor tmpEditors = prefs.edit();
        tmpEditors.putString(keyName, val);
        // commit writes synchronously, so a getter that reads prefs right after this sees the new
        // value.
        tmpEditors.commit();
    }

    public final void saveBoolean(String keyName, boolean val) {
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);

        SharedPreferences.Editor tmpEditors = prefs.edit();
        tmpEditors.putBoolean(keyName, val);
        tmpEditors.commit();
    }

    public LoginModel getLoginModel() {
        if (loginModel != null) {
            return loginModel;
        }

        SharedPreferences prefs = context.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        String loginStr = prefs.getString(
                LoginModel.class.getSimpleName(), "");
        if (ValueUtils.isEmptyString(loginStr)) {
            return null;
        }

        LoginModel defLoginModel = null;
        // A missing string gives null without parsing, and malformed JSON is swallowed, so both
        // return null; the parsed result is not stored in the static field here.
        try{
            defLoginModel = new Gson().fromJson(loginStr, LoginModel.class);
        } catch (JsonSyntaxException e) {

        }
        return defLoginModel;
    }

    public UserInfoModel getUserInfoModel() {
        if (userInfoModel != null) {
            return userInfoModel;
        }

        SharedPreferences prefs = context.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        String userInfoStr = prefs.getString(
                UserInfoModel.class.getSimpleName(), "");
        if (ValueUtils.isEmptyString(userInfoStr)) {
            return null;
        }

        UserInfoModel defUserInfoModel = null;
        try{
            defUserInfoModel = new Gson().fromJson(userInfoStr, UserInfoModel.class);
        } catch (JsonSyntaxException e) {

        }

        return defUserInfoModel;
    }

    /**
     * 是否显示提示
     */
    public boolean shouldShowHint() {
        SharedPreferences prefs = context.getSharedPreferences(
                packageName, Context.MODE_PRIVATE);
        String keyName = "showhint";

        // Defaults to true, so the hint shows until saveBoolean("showhint", false) is stored.
        return prefs.getBoolean(keyName, true);
    }
}
