/*
 * Shows a dialog with a grid of gallery photos and fills it when the media controller reports
 * loaded albums. show() must be called first. It stores the activity, inflates the content view,
 * creates the controller, builds and shows the dialog, wires the grid, and then asks for the
 * gallery photos. The photos arrive in onLoadFinished, where only the first album's photos are
 * listed, and a null or empty result posts an EmptyGalleryEvent instead. Separate listener objects
 * receive this picker to handle the dismiss button and item clicks.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.AvatarPickerViewHolder;
import cn.seldatix.jjchat.event.EmptyGalleryEvent;
import cn.seldatix.jjchat.util.DensityUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import cn.seldatix.jjchat.adapter.oldlistview.recycleradapter.OldGridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Shows a dialog with a three-column grid of gallery images and receives the loaded gallery
 * through onLoadFinished.
 */
public class AvatarPicker implements com.litao.android.lib.controller.MediaController.OnDataLoadListener {

    private Context context;
    private View contentView;
    /**
     * Package-private so AvatarPickerDismissListener can dismiss it; it stays null until show()
     * builds the dialog.
     */
    MaterialDialog dialog;
    private RecyclerView recyclerView;
    /**
     * The layout manager and the spacing decoration both use this, so they agree on the column
     * count.
     */
    private int spanCount = 3;
    private com.litao.android.lib.controller.MediaController presenter;
    List<com.litao.android.lib.entity.PhotoEntry> avatars;
    SingleViewTypeAdapter<com.litao.android.lib.entity.PhotoEntry, AvatarPickerViewHolder> adapter;
    StringSelectionListener callback;

    /**
     * Private, so instances come only from create(), which also attaches the callback.
     */
    private AvatarPicker() {}

    public static synchronized AvatarPicker create(StringSelectionListener callback) {
        return new AvatarPicker().setCallback(callback);
    }

    private void showDialog() {
        this.dialog = new MaterialDialog.Builder(context)
            .customView(contentView, false)
            .backgroundColor(context.getResources().getColor(R.color.midground))
            .build();
        // The window background is made transparent so the builder's background colour and the
        // zoom animation apply to the dialog content alone.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogZoomInOutAnim);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Must run after show() has inflated contentView, because findViewById is called on it.
        contentView.findViewById(R.id.avatar_picker_dismiss).setOnClickListener(new AvatarPickerDismissListener(this));
    }

    private void setupRecycler() {
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        this.adapter = new SingleViewTypeAdapter<>(context, R.layout.view_avatar_item, AvatarPickerViewHolder.class);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new OldGridSpacingItemDecoration(spanCount, DensityUtils.dpToPx(context, 15.0F), true));

        adapter.setItemClickListener(new ListItemClickListener(this));
    }

    public void show(Activity context) {
        this.context = context;
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.view_avatar_picker, null);
        this.presenter = new com.litao.android.lib.controller.MediaController(this, context);
        showDialog();
        // The grid is set up before the load request so the adapter already exists when
        // onLoadFinished calls setItems.
        setupRecycler();
        presenter.loadGalleryPhotos();
    }

    @Override
    public void onLoadFinished(List<com.litao.android.lib.entity.AlbumEntry> list) {
        // A null list and a list of size 0 take the same path, and only album index 0 is used; for
        // example, three albums yield just the first one's photos.
        if (list != null && list.size() > 0) {
            this.avatars = list.get(0).getPhotos();
            this.adapter.setItems(this.avatars);
        } else {
            EventBus.getDefault().post(new EmptyGalleryEvent());
        }
    }

    public AvatarPicker setCallback(StringSelectionListener callback) {
        this.callback = callback;
        return this;
    }
}
