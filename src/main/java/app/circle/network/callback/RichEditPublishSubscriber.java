package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

/**
 * Converts the reply to LzyResponse<AirwModel.Airw>; the activity argument is not kept.
 */
public class RichEditPublishSubscriber extends ResponseConverter<LzyResponse<AirwModel.Airw>> {

    public RichEditPublishSubscriber(RichEditActivity activity) {
    }
}
