/*
 * Extends ResponseConverter with the type argument LzyResponse<RefuseModel>, which its reflection
 * reads; the fragment argument is not kept.
 */
package app.ai.ui;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class RefuseConverter extends ResponseConverter<LzyResponse<RefuseModel>> {

    public RefuseConverter(AIFragment fragment) {
        super();
    }
}
