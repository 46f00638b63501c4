/*
 * Builds and shows the privacy policy dialog for one activity. getInstance keeps a single static
 * manager and replaces it whenever a different activity asks, so the dialog is always built on the
 * caller's activity. showPolicyDialog reads the policy text and the link phrase from resources,
 * marks where the phrase sits in the text as a clickable range that opens the policy URL, and puts
 * the result in a PopupDialog with one OK button.
 */
package com.dalrevo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.PopupDialog;
import com.m2c.studio.game.SpanText;
import com.m2c.studio.game.TextClickListener;
import com.m2c.studio.game.TextRange;

/**
 * Shows the privacy policy dialog; one manager per activity.
 */
public final class DialogManager {
    /**
     * Static, so it keeps the last activity passed in until a call with another activity replaces
     * it.
     */
    private static DialogManager instance;
    private final Activity activity;

    private DialogManager(Activity activity) {
        this.activity = activity;
    }

    public static DialogManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new DialogManager(activity);
        }
        return instance;
    }

    public void showPolicyDialog() {
        showPolicyDialog(false);
    }

    /**
     * Shows the policy text with its link to the policy page. The dialog that opens by itself the
     * first time can only be closed with its button.
     */
    public void showPolicyDialog(boolean firstShow) {
        String text = activity.getString(R.string.policy_text);
        String link = activity.getString(R.string.policy_link);
        int start = text.indexOf(link);
        TextView textView = new TextView(activity);
        SpanText policy = SpanText.of(text);
        policy.links.add(new TextRange(start, start + link.length()));
        policy.colorLinks().underline().linkify(textView, new TextClickListener() {
            @Override
            public void onClicked(CharSequence text, TextRange range, Object data) {
                // The URL is read from resources when the link is tapped, not when the dialog is
                // built.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
            }
        });
        textView.setText(policy);
        PopupDialog dialog = new PopupDialog.Builder(activity).title(R.string.privacy_policy).setView(textView)
                .setPositiveButton(R.string.ok).create();
        dialog.setCancelable(!firstShow);
        dialog.show();
    }
}
