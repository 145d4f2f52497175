/*
 * Extends ResponseConverter with the type argument LzyResponse<AizzModel>, which its reflection
 * reads; the fragment argument is not kept.
 */
package app.ai.ui;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AizzModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.ai.AIFragment;

public class AizzConverter extends ResponseConverter<LzyResponse<AizzModel>> {

    public AizzConverter(AIFragment fragment) {
        super();
    }
}
