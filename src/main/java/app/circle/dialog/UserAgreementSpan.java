/*
 * A clickable text span that opens WebViewActivity at the user agreement page, passing the page
 * address in the "url" extra and starting it from the owning PrivacyDialog's context.
 */
package app.circle.dialog;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaldevel.ard.circle.web.WebViewActivity;

public class UserAgreementSpan extends ClickableSpan
{
    public final PrivacyDialog dialog;
    public UserAgreementSpan(PrivacyDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(dialog.context, WebViewActivity.class);
        intent.putExtra("url", "https://h5.help.example/apphelp/userxieyi");
        dialog.context.startActivity(intent);
    }
}
