package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

/**
 * Converts the reply to LzyResponse<JsonModel>; the activity argument is not kept.
 */
public class RichEditJsonSubscriber extends ResponseConverter<LzyResponse<JsonModel>> {

    public RichEditJsonSubscriber(RichEditActivity activity) {
    }
}
