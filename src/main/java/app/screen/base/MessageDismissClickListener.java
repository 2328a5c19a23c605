/*
 * Dismisses the message dialog and marks the captured message as read through the activity's
 * MessageViewModel, using the dialog's context.
 */
package app.screen.base;

import android.app.Dialog;
import android.view.View;

import ch.bk.voteinfo.MainActivity;
import ch.bk.voteinfo.model.data.Message;

import app.main.MessageViewModel;

public final class MessageDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;
    public final Message message;

    public MessageDismissClickListener(Dialog dialog, MainActivity activity, Message message) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        // The dialog's context is still read after dismiss, to pass to markAsRead.
        dialog.dismiss();
        ((MessageViewModel)this.activity.messageViewModel.getValue()).markAsRead(dialog.getContext(), this.message.getId());
    }
}
