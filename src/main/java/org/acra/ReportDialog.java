/*
 * Crash-report screen that shows the application name and icon, optionally the stored stack trace,
 * and fields for a comment and an email address. Pressing send saves the email to private
 * preferences so it is prefilled next time. It then passes the comment and email to sendCrash and
 * closes the screen.
 */
package org.acra;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ch.bk.voteinfo.R;

/**
 * User comment dialog. This dialog prompts the user for additional information and then sends the report.
 */
public class ReportDialog extends BaseCrashReportDialog {

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog);

        // A stray touch outside the window does not close the dialog and discard the typed
        // comment.
        setFinishOnTouchOutside(false);

        try {
            CharSequence applicationName = getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(getPackageName(), 0));
            TextView text = findViewById(R.id.title);
            text.setText(getString(R.string.titleWithAppName, applicationName));
            ImageView icon = findViewById(R.id.icon);
            icon.setImageDrawable(getPackageManager().getApplicationIcon(getApplicationInfo()));
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }

        try {
            // The stack trace is shown only when this package is installed; otherwise
            // getPackageInfo throws NameNotFoundException and the catch below hides the view.
            getPackageManager().getPackageInfo("ch.ubique.android.ubDiag", PackageManager.GET_ACTIVITIES);
            // The report file name comes from the intent, and a failure while loading it also
            // lands in the catch and hides the view.
            final String stackTrace = new CrashReportPersister(getApplicationContext()).load(getIntent().getStringExtra("REPORT_FILE_NAME"))
                    .getProperty(ReportField.STACK_TRACE);
            final TextView viewById = findViewById(R.id.stackTrace);
            viewById.setText(stackTrace);
            viewById.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tag marks the expanded state: null means collapsed, so a tap expands to
                    // 100 lines and sets a tag, and the next tap restores 3 lines and clears it.
                    if (view.getTag() == null) {
                        ((TextView) view).setMaxLines(100);
                        view.setTag(new Object());
                    } else {
                        ((TextView) view).setMaxLines(3);
                        view.setTag(null);
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
            findViewById(R.id.stackTrace).setVisibility(View.GONE);
        }

        // set a listener for the send button
        final SharedPreferences prefs = getSharedPreferences("crashlogger", MODE_PRIVATE);
        // Defaults to an empty string until an email has been saved.
        final String preference = prefs.getString("acra.user.email", "");
        final EditText viewById = findViewById(R.id.email);
        viewById.setText(preference);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = viewById.getText().toString();
                // commit() writes synchronously, so the email is stored before sendCrash() runs and
                // the activity finishes.
                prefs.edit().putString("acra.user.email", email).commit();
                sendCrash(((EditText) findViewById(R.id.comment)).getText().toString(), email);
                finish();
            }
        });
    }
}
