/*
 * Builds and shows the app's styled dialogs. A Builder collects resource ids, flags and listeners,
 * and create() inflates dialog_popup, hides each part left unset, adds any custom view into
 * dialog_content and wires both buttons through bindButton. With fillWidth, the width is set
 * twice: on the root's layout params before setContentView, then on the window after it. show() is
 * create() followed by showing the dialog.
 */
package com.m2c.studio.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leyou.vice.changer.R;

/**
 * The app's dialog: a title, a message or a view of its own, and up to two buttons. A button runs
 * its listener, then closes the dialog.
 */
public class PopupDialog extends Dialog {

    /**
     * Gets the dialog itself, so a handler can read its views; it runs before the dialog is
     * dismissed.
     */
    public interface ButtonListener {
        void onClick(PopupDialog dialog);
    }

    /**
     * Package-private: dialogs come from Builder and are themed with R.style.dialog.
     */
    PopupDialog(Context context) {
        super(context, R.style.dialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Ids use 0 for unset: create() hides the title and message when theirs is 0, and a button
         * keeps its layout text when its id is 0.
         */
        private int titleId;
        private int messageId;
        private int positiveId;
        private boolean negative;
        private boolean noTitle;
        private boolean fillWidth;
        private View view;
        private ButtonListener positiveListener;
        private ButtonListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            this.positiveId = textId;
            return this;
        }

        public Builder showNegativeButton() {
            this.negative = true;
            return this;
        }

        public Builder setPositiveListener(ButtonListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(ButtonListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder noTitle() {
            this.noTitle = true;
            return this;
        }

        public Builder fillWidth() {
            this.fillWidth = true;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * The plain form for a dialog that brings its own view and buttons: no title.
         */
        public Builder configure() {
            return noTitle();
        }

        public PopupDialog create() {
            PopupDialog dialog = new PopupDialog(context);
            // Inflated against a parent, so that the layout's own width is kept.
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_popup, new FrameLayout(context), false);
            TextView title = root.findViewById(R.id.dialog_title);
            // noTitle wins over a set titleId, so configure().title(x) still shows no title.
            if (noTitle || titleId == 0) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(titleId);
            }
            TextView message = root.findViewById(R.id.dialog_message);
            if (messageId == 0) {
                message.setVisibility(View.GONE);
            } else {
                message.setText(messageId);
            }
            if (view != null) {
                ((ViewGroup) root.findViewById(R.id.dialog_content)).addView(view);
            }
            // A dialog with its own view shows the positive button only when it was given one.
            boolean positive = view == null || positiveId != 0 || positiveListener != null;
            // Without a custom view the positive button always shows, even with positiveId 0 and
            // no listener. With a view, setView alone hides it, while setView plus
            // setPositiveListener shows it with the layout's own text.
            bindButton(dialog, root.findViewById(R.id.dialog_positive), positive, positiveId, positiveListener);
            // The negative button gets only a flag and a listener, never a text id, so it keeps
            // whatever text dialog_popup gives it.
            bindButton(dialog, root.findViewById(R.id.dialog_negative), negative, 0, negativeListener);
            if (fillWidth) {
                // This needs the params made by inflating against the FrameLayout parent; without
                // a parent, getLayoutParams() would be null here.
                root.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // Passing the params keeps the layout's width, or MATCH_PARENT, for the content.
            dialog.setContentView(root, root.getLayoutParams());
            // After setContentView: installing the floating window's decor sets it back to wrap.
            if (fillWidth) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Only a cancel, such as back or an outside touch, reaches this listener; the buttons
            // dismiss rather than cancel.
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }

        public PopupDialog show() {
            PopupDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private static void bindButton(final PopupDialog dialog, TextView button, boolean shown, int textId,
                                       final ButtonListener listener) {
            // A hidden button gets no click listener, so its ButtonListener never runs.
            if (!shown) {
                button.setVisibility(View.GONE);
                return;
            }
            if (textId != 0) {
                button.setText(textId);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener still closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                    // Dismissal follows the listener, so the listener sees the dialog open but
                    // cannot keep it open.
                    dialog.dismiss();
                }
            });
        }
    }
}
