/*
 * Specialises ResponseConverter for replies typed LzyResponse<JsonModel>; it declares nothing but
 * a constructor taking a FeedbackActivity.
 */
package app.feedback;

import app.network.convert.ResponseConverter;

import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.ui.card.FeedbackActivity;

/**
 * @功能描述 反馈
 */

public class FeedbackResponseObserver extends ResponseConverter<LzyResponse<JsonModel>> {
    public FeedbackResponseObserver(FeedbackActivity activity) {}
}
