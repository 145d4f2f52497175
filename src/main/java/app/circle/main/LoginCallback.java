/*
 * Declares a response converter for LzyResponse<LoginModel>; its constructor takes the activity
 * but keeps nothing.
 */
package app.circle.main;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

public class LoginCallback extends ResponseConverter<LzyResponse<LoginModel>> {

    public LoginCallback(MainActivity activity) {

    }
}
