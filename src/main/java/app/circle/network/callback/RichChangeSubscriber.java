package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AuthUrlModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;

/**
 * Converts the reply to LzyResponse<AuthUrlModel>; the activity argument is not kept.
 */
public class RichChangeSubscriber extends ResponseConverter<LzyResponse<AuthUrlModel>> {

    public RichChangeSubscriber(RichChangeActivity activity) {
    }
}
