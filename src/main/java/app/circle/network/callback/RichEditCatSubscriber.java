/*
 * Specializes ResponseConverter for a LzyResponse carrying AuthImageCatModel, the category data of
 * the rich editor activity passed to the constructor.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.AuthImageCatModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichEditRawActivity;

public class RichEditCatSubscriber extends ResponseConverter<LzyResponse<AuthImageCatModel>> {
    public RichEditCatSubscriber(RichEditRawActivity activity) {
    }


}
