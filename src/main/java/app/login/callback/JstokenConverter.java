/*
 * Extends ResponseConverter with the type argument LzyResponse<JstokenModel>, which its reflection
 * reads; the activity argument is not kept.
 */
package app.login.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;

public class JstokenConverter extends ResponseConverter<LzyResponse<JstokenModel>> {

    public JstokenConverter(BaseActivity activity) {
        super();
    }
}
