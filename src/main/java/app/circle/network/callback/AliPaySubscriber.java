package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AliPayModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

/**
 * Converts the reply to LzyResponse<AliPayModel>; the activity argument is not kept.
 */
public class AliPaySubscriber extends ResponseConverter<LzyResponse<AliPayModel>> {

    public AliPaySubscriber(VipActivity activity) {
    }
}
