/*
 * Extends ResponseConverter with the type argument LzyResponse<LoginModel>, which its reflection
 * reads; the activity argument is not kept.
 */
package app.login.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

public class LoginConverter extends ResponseConverter<LzyResponse<LoginModel>> {

    public LoginConverter(BaseActivity activity) {
        super();
    }
}
