/*
 * A text-entry dialog that shows a label and one edit field with OK, Cancel and an optional
 * neutral button, and reports the outcome to an InputCallback tagged with requestCode. onCreate
 * inflates the layout and registers the dialog itself as the click and cancel listener. onStart
 * fills in the label and the initial text and starts watching edits, and afterTextChanged keeps OK
 * disabled while the field is empty. On OK the entered text goes through the InputValidator:
 * success is reported as confirmed, while a rejected value or Cancel is reported as cancelled, and
 * the neutral button reports onInputNeutral.
 */
package com.fenlerel.msdict.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.LayoutIds;
import com.fenlerel.msdict.viewer.StringIds;
import com.fenlerel.msdict.viewer.ViewIds;

public class TextInputDialog extends AlertDialog 
                             implements DialogInterface.OnCancelListener,
                                        DialogInterface.OnClickListener,
                                        TextWatcher 
{
    private InputCallback listener;
    protected InputValidator validator;
    
    private int titleId;
    private int labelId;
    /**
     * Initial text for the field, replaced by the entered text when OK is pressed; it must not be
     * null because onStart reads its length.
     */
    private String text;
    private View inputView;
    /**
     * String resource id for the neutral button's label; while it is 0 no neutral button is added,
     * so it has to be set before the dialog is created.
     */
    int neutralButtonId;
    /**
     * Passed back with every callback so one listener can tell several dialogs apart.
     */
    protected int requestCode;
    
    public TextInputDialog(Context context,
                           int requestCode,
                           InputCallback listener,
                           InputValidator validator,
                           int titleId,
                           int labelId,
                           String text)
    {
        super(context);
        this.listener = listener;
        this.validator = validator;
        this.titleId = titleId;
        this.labelId = labelId;
        this.text = text;
        this.requestCode = requestCode;
    }
    
    protected TextView getLabel()
    {
        return (TextView) this.findViewById(ViewIds.text_input_label);
    }
    
    public void afterTextChanged(Editable s)
    {
        // Runs after every edit: deleting the last character disables OK, and typing any character
        // enables it again.
        Button okButton = this.getButton(DialogInterface.BUTTON_POSITIVE);
        if (s.toString().length() == 0)
            okButton.setEnabled(false);
        else
            okButton.setEnabled(true);
    }

    protected EditText getEditText()
    {
        return (EditText) this.findViewById(ViewIds.text_input_edit);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, 
            int after)
    {
    }

    public void onCancel(DialogInterface dialog)
    {
        if (listener != null)
            listener.onInputCancelled(requestCode);
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            text = getEditText().getText().toString();
            if (validator.validate(requestCode,text))
            {
                listener.onInputConfirmed(requestCode, text);
                // If the validation was successful, dismiss the text input 
                // dialog.
                dismiss();
            }
            else 
            {
                // A rejected value is reported as a cancellation rather than left in the field for
                // correction.
                listener.onInputCancelled(requestCode);
            }
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            listener.onInputCancelled(requestCode);
        }
        else if (which == DialogInterface.BUTTON_NEUTRAL)
        {
            listener.onInputNeutral(requestCode);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        
        Context context = getContext();
        LayoutInflater inflater =
            LayoutInflater.from(context);
        inputView = inflater.inflate(
                        LayoutIds.text_input_dialog,
                        null); 
        // The view, title and buttons are all set before super.onCreate, which builds the dialog's
        // content from them.
        setView(inputView);
        setTitle(titleId);
        setButton(DialogInterface.BUTTON_POSITIVE,
                   context.getString(StringIds.btn_ok), this);
        setButton(BUTTON_NEGATIVE, 
                  context.getString(StringIds.btn_cancel), this);
        if (neutralButtonId != 0) 
        {
            setButton(DialogInterface.BUTTON_NEUTRAL,
                    getContext().getString(neutralButtonId),
                    this);
        }
        // Back-key or outside-touch cancellation reaches onCancel and is reported as
        // onInputCancelled.
        setOnCancelListener(this);
        super.onCreate(savedInstanceState);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    protected void onStart()
    {
        getLabel().setText(labelId);
        // The text is set before the watcher is added, so this initial value does not trigger
        // afterTextChanged; the next lines set OK's starting state instead.
        getEditText().setText(text);
        getEditText().addTextChangedListener(this);
        if (text.length() == 0)
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    protected void onStop() {
        super.onStop();
        // After the dialog stops, a cancel no longer reaches onCancel.
        setOnCancelListener(null);
        inputView = null;
    }
    
    
}
