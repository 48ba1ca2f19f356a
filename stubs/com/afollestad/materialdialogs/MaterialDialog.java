// Stand-in for afollestad material-dialogs: a platform Dialog showing a custom view, or a title, a text with a spinner, or a list.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    MaterialDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            // Text sizes and colours are fixed here, while the library takes them from the theme
            // and the builder's options.
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);
            title.setPadding(pad, pad, pad, pad / 2);
            root.addView(title);
        }
        if (builder.content != null) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(pad, pad, pad, pad);
            if (builder.progress) {
                ProgressBar bar = new ProgressBar(context);
                bar.setIndeterminate(true);
                row.addView(bar);
            }
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(16);
            content.setTextColor(Color.DKGRAY);
            content.setPadding(builder.progress ? pad : 0, 0, 0, 0);
            row.addView(content);
            row.setGravity(Gravity.CENTER_VERTICAL);
            root.addView(row);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    builder.itemsCallback.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                    dismiss();
                }
            });
            root.addView(list);
        }
        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        boolean progress;
        CharSequence[] items;
        ListCallback itemsCallback;
        View customView;
        boolean wrapInScrollView;
        int backgroundColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int textRes) {
            this.content = context.getText(textRes);
            return this;
        }

        /**
         * Shows a spinner before the content text; only the indeterminate form is kept.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = indeterminate;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
