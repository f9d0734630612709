/*
 * A message dialog built on one layout with a title, body text, an optional name field, and Ok and
 * Cancel buttons. setContentCustom builds the content lazily and only once, and every setter and
 * onCreate call it first, so callers can configure the dialog before it is shown. By default both
 * buttons just dismiss. The setters change texts, visibility, cancelability and click listeners on
 * views found by id in that layout.
 */
package vn.galvevik.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vn.galvevik.activity.R;

@SuppressWarnings("unused")
public class MyDialog extends Dialog {
    /**
     * This flag guards setContentCustom so the window feature and the layout are applied only
     * once.
     */
    public boolean setContentCustom = false;

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setContentCustom() {
        if (setContentCustom)
            return;
        setContentCustom = true;


        // The no-title feature has to be requested before setContentView, or the framework throws.
        // The flag check above keeps a second call from reaching this point after the content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);

        Button btnCancel = (Button) findViewById(R.id.btnDialogCancel);
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });

        // A transparent window background means only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // add event onClickOk
        // default set - the button will cancel dialog
        findViewById(R.id.btnDialogOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });

    }

    /**
     * Unlike the setters, this does not build the content first, so it relies on a setter or
     * onCreate having already run.
     */
    public EditText getBodyEditName() {
        return (EditText) findViewById(R.id.edtxt_set_name);
    }

    /**
     * Like getBodyEditName, this does not build the content first.
     */
    public TextView getBodyTextView() {
        return (TextView) findViewById(R.id.txtDesDialog);
    }

    /**
     * This returns the name field's current text, which is an empty string if nothing was typed.
     */
    public String getEditName() {
        setContentCustom();
        EditText edittext = (EditText) findViewById(R.id.edtxt_set_name);
        return edittext.getText().toString();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentCustom();
    }

    public void setBodyText(String textBody) {
        setContentCustom();
        // set text to body content
        TextView body = (TextView) findViewById(R.id.txtDesDialog);
        body.setText(textBody);
    }

    public void setCancelButton(boolean visible) {
        setContentCustom();
        // if button is visible, the button will cancel dialog
        Button btnCancel = (Button) findViewById(R.id.btnDialogCancel);
        if (visible) {
            // Being cancelable also lets the back key close the dialog.
            this.setCancelable(true);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                }
            });
        } else {
            // This turns off back-key dismissal and hides Cancel, so only Ok or code can close the
            // dialog.
            this.setCancelable(false);
            btnCancel.setVisibility(View.GONE);
        }

    }

    public void setOnClickListenerCancel(View.OnClickListener listener) {
        setContentCustom();
        // A null listener hides both Cancel and the ll_center view instead of clearing the click
        // handler.
        if (listener == null) {
            findViewById(R.id.btnDialogCancel).setVisibility(View.GONE);
            findViewById(R.id.ll_center).setVisibility(View.GONE);

        } else {
            findViewById(R.id.btnDialogCancel).setOnClickListener(listener);
        }

    }


    /**
     * This replaces the default dismiss handler, so Ok leaves the dialog open unless the given
     * listener dismisses it.
     */
    public void setOnClickListenerOk(View.OnClickListener listener) {
        setContentCustom();
        // set event onClickOk
        findViewById(R.id.btnDialogOk).setOnClickListener(listener);

    }

    /**
     * This does the same as setTextOk.
     */
    public void setTextButtonOk(String textOk) {
        setContentCustom();
        // set text button Ok
        Button btnOk = (Button) findViewById(R.id.btnDialogOk);
        btnOk.setText(textOk);
    }

    public void setTextCancel(String text) {
        setContentCustom();
        // set text to button
        Button btnCancel = (Button) findViewById(R.id.btnDialogCancel);
        btnCancel.setText(text);
    }

    public void setTextOk(String text) {
        setContentCustom();
        // set text to button
        Button btnOk = (Button) findViewById(R.id.btnDialogOk);
        btnOk.setText(text);
    }

    /**
     * settle title of Dialog
     *
     * @param textTitle title of Dialog
     */
    public void setTitle(String textTitle) {
        // This String overload sits beside Dialog's own setTitle. A String argument lands here and
        // writes the layout's title view, while any other argument type goes to the inherited
        // method.
        setContentCustom();
        TextView title = (TextView) findViewById(R.id.txtTitleDialog);
        title.setText(textTitle);
    }

    public void setVisibleButton(boolean visible) {
        setContentCustom();
        // if visible is true then both buttons Cancel and Ok will be visible

        View btnCacnel = findViewById(R.id.btnDialogCancel);
        // GONE removes the hidden buttons from the layout, so they take up no space.
        btnCacnel.setVisibility(visible ? View.VISIBLE : View.GONE);
        View btnOk = findViewById(R.id.btnDialogOk);
        btnOk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleButtonOk(boolean visible) {
        setContentCustom();
        View btnOk = findViewById(R.id.btnDialogOk);
        btnOk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleEditName() {
        setContentCustom();
        View edittext = findViewById(R.id.edtxt_set_name);
        edittext.setVisibility(View.VISIBLE);
    }

    public void setVisibleEditName(String hint) {
        setContentCustom();
        // A null or empty hint keeps the field's existing hint, and the field is shown either way.
        if (!TextUtils.isEmpty(hint)) {
            EditText edittext = (EditText) findViewById(R.id.edtxt_set_name);
            edittext.setHint(hint);
        }
        View edittext = findViewById(R.id.edtxt_set_name);
        edittext.setVisibility(View.VISIBLE);
    }


}
