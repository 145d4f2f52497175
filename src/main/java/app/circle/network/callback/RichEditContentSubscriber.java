/*
 * Specializes ResponseConverter for a LzyResponse carrying AuthImageContentModel, the content
 * payload of the rich editor activity passed to the constructor.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AuthImageContentModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

public class RichEditContentSubscriber extends ResponseConverter<LzyResponse<AuthImageContentModel>> {
    public RichEditContentSubscriber(RichEditRawActivity activity) {

    }

}
