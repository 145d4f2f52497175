/*
 * Specialises ResponseConverter for replies typed LzyResponse<RefuseModel>; it declares nothing
 * but a constructor taking a RichListActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

public class RichRefuseResponseObserver extends ResponseConverter<LzyResponse<RefuseModel>> {
    public RichRefuseResponseObserver(RichListActivity activity) {}
}
