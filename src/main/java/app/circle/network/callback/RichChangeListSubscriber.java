package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichChangeActivity;

/**
 * Converts the reply to LzyResponse<AirwModel>; the activity argument is not kept.
 */
public class RichChangeListSubscriber extends ResponseConverter<LzyResponse<AirwModel>> {

    public RichChangeListSubscriber(RichChangeActivity activity) {
    }
}
