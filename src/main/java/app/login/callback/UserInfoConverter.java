/*
 * Extends ResponseConverter with the type argument LzyResponse<UserInfoModel>, which its
 * reflection reads; the activity argument is not kept.
 */
package app.login.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

public class UserInfoConverter extends ResponseConverter<LzyResponse<UserInfoModel>> {

    public UserInfoConverter(BaseActivity activity) {
        super();
    }
}
