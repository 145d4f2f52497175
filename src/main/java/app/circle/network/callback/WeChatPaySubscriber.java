package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.WeChatPayModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.VipActivity;

/**
 * Converts the reply to LzyResponse<WeChatPayModel>; the activity argument is not kept.
 */
public class WeChatPaySubscriber extends ResponseConverter<LzyResponse<WeChatPayModel>> {

    public WeChatPaySubscriber(VipActivity activity) {
    }
}
