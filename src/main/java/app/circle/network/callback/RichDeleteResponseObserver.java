/*
 * Specialises ResponseConverter for replies typed LzyResponse<JsonModel>; it declares nothing but
 * a constructor taking a RichListActivity.
 */
package app.circle.network.callback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;

/**
 * @功能描述 删除
 */

public class RichDeleteResponseObserver extends ResponseConverter<LzyResponse<JsonModel>> {
    public RichDeleteResponseObserver(RichListActivity activity) {}
}
