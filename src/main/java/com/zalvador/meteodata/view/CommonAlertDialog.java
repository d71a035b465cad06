/*
 * Builder collects a message, the texts of two buttons and their listeners, and create() links a
 * new dialog to that builder. onCreate asks the builder for the view, and createView wires each
 * button. A button whose text is null or empty is hidden. A button with text but no listener
 * dismisses the dialog when tapped. When a listener is set, it replaces that dismiss.
 */
package com.zalvador.meteodata.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

/**
 * 通用提示对话框：一段提示文字和"取消"/"确定"两个按钮，由 {@link Builder} 创建。
 * 内容在对话框第一次显示时按 Builder 的当前设置生成，所以 create() 之后再设置的按钮同样有效。
 */
public class CommonAlertDialog extends Dialog {

    /**
     * Set only by Builder.create; a dialog made directly with the constructor leaves it null and
     * gets no content view.
     */
    private Builder builder;

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a builder, no layout of this class is set.
        if (builder != null) {
            setContentView(builder.createView(this));
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 对话框显示的提示文字 */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CommonAlertDialog create() {
            // Every dialog made by the builder uses the R.style.CustomDialog theme.
            CommonAlertDialog dialog = new CommonAlertDialog(context, R.style.CustomDialog);
            // The dialog holds this builder itself, so setter calls made before the first show
            // change what onCreate inflates.
            dialog.builder = this;
            return dialog;
        }

        View createView(final CommonAlertDialog dialog) {
            // Inflated with a null root, so layout_ attributes on the layout's root element are
            // not applied from a parent.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common_alert, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.common_alert_dialog_title);
            TextView positive = (TextView) layout.findViewById(R.id.common_alert_dialog_positive);
            TextView negative = (TextView) layout.findViewById(R.id.common_alert_dialog_negative);
            View divider = layout.findViewById(R.id.common_alert_dialog_divider);
            tvTitle.setText(title);

            if (!TextUtils.isEmpty(positiveButtonText)) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a listener is set, it runs instead of dismiss and must close the
                        // dialog itself if the dialog should close.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
                // The divider is hidden whenever either button is hidden, so it shows only when
                // both buttons show.
                divider.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeButtonText)) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            // Same rule as the positive button, with BUTTON_NEGATIVE passed as the
                            // which value.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            return layout;
        }
    }
}
