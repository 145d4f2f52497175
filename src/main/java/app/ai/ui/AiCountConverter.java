/*
 * Extends ResponseConverter with the type argument LzyResponse<AiCountModel>, which its reflection
 * reads; the activity argument is not kept.
 */
package app.ai.ui;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.ai.AICardActivity;

public class AiCountConverter extends ResponseConverter<LzyResponse<AiCountModel>> {

    public AiCountConverter(AICardActivity activity) {
        super();
    }
}
