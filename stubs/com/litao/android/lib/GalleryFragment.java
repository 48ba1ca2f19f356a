// Stand-in for the litao photo picker: a grid of the device's photos (MediaStore) by album; reports the chosen ones to its listener.
package com.litao.android.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.litao.android.lib.controller.MediaController;
import com.litao.android.lib.entity.AlbumEntry;
import com.litao.android.lib.entity.PhotoEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryFragment extends Fragment implements MediaController.OnDataLoadListener {

    public interface OnGalleryAttachedListener {
        Configuration getConfiguration();

        /** Photos chosen before the gallery opens; null for none. */
        List<PhotoEntry> getSelectPhotos();

        void onSelectedCountChanged(int count);

        void onAlbumChanged(String name);

        void onTakePhoto(PhotoEntry photo);

        void onPhotoClick(PhotoEntry photo);

        /** The whole choice, after every change. */
        void onChoosePhotos(List<PhotoEntry> photos);

        void onCameraClick();
    }

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    OnGalleryAttachedListener listener;
    Configuration configuration;
    List<String> history = new ArrayList<>();
    List<AlbumEntry> albums = new ArrayList<>();
    AlbumEntry album;
    final List<PhotoEntry> selected = new ArrayList<>();

    GridView grid;
    TextView albumButton;
    PhotoAdapter adapter;
    int cellSize;
    final LruCache<String, Bitmap> thumbnails = new LruCache<>(120);
    final ExecutorService decoder = Executors.newSingleThreadExecutor();

    public void setOnGalleryAttachedListener(OnGalleryAttachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (listener == null && activity instanceof OnGalleryAttachedListener) {
            listener = (OnGalleryAttachedListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configuration = listener.getConfiguration();
        if (getArguments() != null && getArguments().getStringArrayList("key_photo_history") != null) {
            history = getArguments().getStringArrayList("key_photo_history");
        }
        List<PhotoEntry> preset = listener.getSelectPhotos();
        if (preset != null) {
            selected.addAll(preset);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int columns = Math.max(1, (int) Math.ceil(metrics.widthPixels / (configuration.photoMaxWidth * metrics.density)));
        cellSize = (metrics.widthPixels - (columns - 1) * configuration.spaceSize) / columns;

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        grid = new GridView(getActivity());
        grid.setNumColumns(columns);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(configuration.spaceSize);
        grid.setVerticalSpacing(configuration.spaceSize);
        grid.setAdapter(adapter = new PhotoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoEntry photo = adapter.getItem(position);
                if (photo == null) {
                    listener.onCameraClick();
                } else if (configuration.hasPreview) {
                    showPreview(photo);
                    listener.onPhotoClick(photo);
                } else {
                    toggle(photo);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        albumButton = new TextView(getActivity());
        albumButton.setTextColor(Color.WHITE);
        albumButton.setTextSize(15);
        albumButton.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * metrics.density);
        albumButton.setPadding(pad, pad, pad, pad);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbums();
            }
        });
        root.addView(albumButton);

        new MediaController(this, getActivity()).loadGalleryPhotos();
        return root;
    }

    @Override
    public void onLoadFinished(List<AlbumEntry> loaded) {
        albums = loaded;
        showAlbum(albums.isEmpty() ? null : albums.get(0));
    }

    void showAlbum(AlbumEntry entry) {
        album = entry;
        albumButton.setText(entry == null ? "" : entry.getName() + " ▴");
        adapter.notifyDataSetChanged();
    }

    void toggle(PhotoEntry photo) {
        boolean full = !selected.contains(photo) && selected.size() >= configuration.maximum;
        if (full) {
            Toast.makeText(getActivity(), configuration.tip != null ? configuration.tip
                    : "最多只能选择" + configuration.maximum + "张", Toast.LENGTH_SHORT).show();
        } else if (!selected.remove(photo)) {
            selected.add(photo);
        }
        adapter.notifyDataSetChanged();
        if (!full) {
            listener.onSelectedCountChanged(selected.size());
            listener.onChoosePhotos(new ArrayList<>(selected));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        decoder.shutdownNow();
    }

    void showPreview(PhotoEntry photo) {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(decode(photo.getPath(), getResources().getDisplayMetrics().widthPixels));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }

    /**
     * The albums with their first photo and count, in a grid or a list as configured.
     */
    void showAlbums() {
        if (albums.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getActivity());
        title.setText(configuration.ablumsTitle != null ? configuration.ablumsTitle : "选择相册");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        content.addView(title);

        final boolean gridMode = configuration.dialogMode == Configuration.DIALOG_GRID;
        GridView list = new GridView(getActivity());
        list.setNumColumns(gridMode ? 3 : 1);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return albums.size();
            }

            @Override
            public AlbumEntry getItem(int position) {
                return albums.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                AlbumEntry entry = getItem(position);
                LinearLayout item = new LinearLayout(getActivity());
                item.setOrientation(gridMode ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                item.setGravity(Gravity.CENTER);
                ImageView cover = new ImageView(getActivity());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadThumbnail(cover, entry.getPhotos().get(0).getPath());
                item.addView(cover, new LinearLayout.LayoutParams(cellSize / 2, cellSize / 2));
                TextView name = new TextView(getActivity());
                name.setText(entry.getName() + " (" + entry.getPhotos().size() + ")");
                name.setTextColor(Color.BLACK);
                name.setPadding(8, 8, 8, 8);
                item.addView(name);
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (albums.get(position) != album) {
                    showAlbum(albums.get(position));
                    listener.onAlbumChanged(album.getName());
                }
            }
        });
        content.addView(list);
        dialog.setContentView(content);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int height = configuration.dialogHeight == Configuration.DIALOG_HALF ? screenHeight / 2
                : configuration.dialogHeight > 0 ? configuration.dialogHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        dialog.show();
    }

    /**
     * Decodes the file no more than about size px wide.
     */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes in the background; the view's tag tells whether it still shows this photo.
     */
    void loadThumbnail(final ImageView view, final String path) {
        view.setTag(path);
        Bitmap cached = thumbnails.get(path);
        view.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, cellSize);
                if (bitmap == null) {
                    return;
                }
                thumbnails.put(path, bitmap);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The camera cell (when configured) and the photos of the album shown. A photo cell has the
     * picture, a shade over it when it was sent before, and a check box that chooses it.
     */
    class PhotoAdapter extends BaseAdapter {
        int offset() {
            return configuration.hasCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            return offset() + (album == null ? 0 : album.getPhotos().size());
        }

        /**
         * null for the camera cell.
         */
        @Override
        public PhotoEntry getItem(int position) {
            return position < offset() ? null : album.getPhotos().get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PhotoEntry photo = getItem(position);
            if (photo == null) {
                ImageView camera = convertView != null ? (ImageView) convertView : new ImageView(getActivity());
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                camera.setScaleType(ImageView.ScaleType.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setImageResource(android.R.drawable.ic_menu_camera);
                return camera;
            }
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(getActivity());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView image = new ImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View shade = new View(getActivity());
                shade.setBackgroundColor(0x99000000);
                cell.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox check = new CheckBox(getActivity());
                check.setButtonTintList(ColorStateList.valueOf(configuration.checkBoxColor));
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            loadThumbnail((ImageView) cell.getChildAt(0), photo.getPath());
            cell.getChildAt(1).setVisibility(configuration.hasShade && history.contains(photo.getPath()) ? View.VISIBLE : View.GONE);
            CheckBox check = (CheckBox) cell.getChildAt(2);
            check.setChecked(selected.contains(photo));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(photo);
                }
            });
            return cell;
        }
    }
}
