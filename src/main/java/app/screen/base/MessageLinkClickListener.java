/*
 * Handles a click that both closes the message dialog and opens a link. It marks message as read,
 * localizes linkMessage's URL list for the dialog's context and, if that yields a URL, starts an
 * ACTION_VIEW intent for it.
 */
package app.screen.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import ch.bk.voteinfo.MainActivity;
import ch.bk.voteinfo.model.data.Message;
import ch.bk.voteinfo.model.vorlagenResponse.LocalizedString;

import app.main.MessageViewModel;

import java.util.List;

import localization.LocalizeKt;

public final class MessageLinkClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;
    public final Message message;
    /**
     * message is the one marked as read, while linkMessage supplies the URLs; they are separate
     * references and may or may not be the same object.
     */
    public final Message linkMessage;

    public MessageLinkClickListener(Dialog dialog, MainActivity activity, Message message, Message linkMessage) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
        this.linkMessage = linkMessage;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        dialog.dismiss();
        ((MessageViewModel)this.activity.messageViewModel.getValue()).markAsRead(dialog.getContext(), this.message.getId());
        List<LocalizedString> urls = this.linkMessage.getUrl();
        String url = null;
        if (urls != null) {
            Context context = dialog.getContext();
            url = LocalizeKt.localize(context, urls);
        }

        // Nothing opens when linkMessage has no URL list or localize returns null.
        if (url != null) {
            try {
                dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e("MainActivity", "No Browser found");
            }
        }
    }
}
