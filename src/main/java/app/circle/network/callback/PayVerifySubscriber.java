package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.PayVerifyModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

/**
 * Converts the reply to LzyResponse<PayVerifyModel>; the activity argument is not kept.
 */
public class PayVerifySubscriber extends ResponseConverter<LzyResponse<PayVerifyModel>> {

    public PayVerifySubscriber(VipActivity activity) {
    }
}
