/*
 * A dialog that builds its view only when created. Builder collects a title and a positive
 * button's text and listener. create() makes the dialog with the CustomDialog style and hands it
 * the builder. onCreate then inflates dialog_tip through the builder and sets it 300dp wide with
 * wrapped height. An empty title or button text hides that view instead of showing it blank.
 */
package com.zalvador.meteodata.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvador.meteodata2.R;

/**
 * 规则提示对话框（地图范围选择页的使用说明）：标题、说明文字和"知道啦"按钮，由 {@link Builder} 创建。
 */
public class TipDialog extends Dialog {

    /**
     * Set only by Builder.create(). A TipDialog made directly with the constructor keeps it null
     * and gets no content view.
     */
    private Builder builder;

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder != null) {
            // 300dp in pixels: at a density of 2.0 the dialog is 600px wide, and its height
            // follows the content.
            int width = (int) (300 * getContext().getResources().getDisplayMetrics().density);
            setContentView(builder.createView(this), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context, R.style.CustomDialog);
            // The dialog keeps the builder, not a finished view. Values set on the builder before
            // the dialog's onCreate runs still show up.
            dialog.builder = this;
            return dialog;
        }

        View createView(final TipDialog dialog) {
            // Inflated without a parent; onCreate supplies the layout params when it sets this as
            // the content view.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tip_dialog_title);
            TextView positive = (TextView) layout.findViewById(R.id.tip_dialog_positive);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the button only dismisses the dialog. With a listener,
                        // the listener is called with BUTTON_POSITIVE instead, and closing the
                        // dialog is left to it.
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }
            return layout;
        }
    }
}
