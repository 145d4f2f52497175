/*
 * Declares a response converter for LzyResponse<UserInfoDDDModel>; its constructor takes the
 * activity but keeps nothing.
 */
package app.circle.main;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.MainActivity;
import com.zaldevel.ard.circle.network.model.UserInfoDDDModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

public class UserInfoCallback extends ResponseConverter<LzyResponse<UserInfoDDDModel>> {

    public UserInfoCallback(MainActivity activity) {

    }
}
