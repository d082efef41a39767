/*
 * Builds toast-like dialogs from the view_toast_text or view_toast layout with the
 * dialogStyleToast theme, keeping only the latest one in the static dialog field. Each Builder
 * create call first dismisses a showing instance and then replaces the field, so building a new
 * dialog closes the previous one, and closeDialog lets callers close it directly. The builder only
 * builds; the caller has to call show on the result.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToastStyleDialog extends Dialog {

    public ToastStyleDialog(Context context, int theme) {

        super(context, theme);

    }

    public ToastStyleDialog(Context context) {
        super(context);
    }

    /**
     * Shared by every Builder and both create methods; only the most recently created dialog is
     * reachable here.
     */
    static  ToastStyleDialog dialog ;

    public static void closeDialog(){
        try {
            // A non-null dialog that is not showing stays in the field until the next create
            // replaces it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();;
        }
    }


    public static class Builder {

        private Context context;


        private String message;
        private View contentView;


        public Builder(Context context) {

            this.context = context;



        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {

            // getText returns a CharSequence; the cast only succeeds for plain resource text, and
            // styled text throws ClassCastException here, outside any try.
            this.message = (String) context.getText(message);
            return this;
        }



        public Builder setContentView(View v) {

            this.contentView = v;
            return this;

        }



        public ToastStyleDialog create() {
            try {

                closeDialog();


                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new ToastStyleDialog(context, R.style.dialogStyleToast);


                View layout = inflater.inflate(R.layout.view_toast_text, null);
                dialog.addContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // A null message leaves the layout's own text in place.
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.toastText)).setText(message);
                }


                dialog.setContentView(layout);
            }catch (Exception e){
                e.printStackTrace();
            }
            // After a caught failure this returns whatever the static field holds, which may be
            // null or a partly set-up dialog.
            return dialog;
        }


        public ToastStyleDialog createWithImage(int resId) {

            try {
                closeDialog();


                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new ToastStyleDialog(context, R.style.dialogStyleToast);


                View layout = inflater.inflate(R.layout.view_toast, null);
                dialog.addContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // resId is applied only when a message is set, so without a message the image
                // argument is ignored.
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.toastText)).setText(message);
                    ((ImageView) layout.findViewById(R.id.toastImg)).setImageResource(resId);
                }


                dialog.setContentView(layout);
            }catch (Exception e){
                e.printStackTrace();
            }
            return dialog;
        }


    }



}
