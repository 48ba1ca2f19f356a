/*
 * Concrete post-screen activity that wires the annotated members of PhotoPostActivity by hand.
 * onCreate sets the app reference and the fullscreen flag and runs initData. setContentView then
 * triggers onViewChanged, which binds the views, attaches the click, long-click and touch
 * listeners, and calls initViews. UI-thread methods are posted on a main-looper Handler, some with
 * delays, and background methods run on BackgroundExecutor. Each job reaches the superclass body
 * through the static and private super helpers.
 */
package cn.seldatix.jjchat.ui.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.event.EventOnRecord;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoPostActivity_
        extends PhotoPostActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so posted work runs on the UI thread whichever thread the caller is on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    // Let the posted runnables reach the superclass implementations.
    static void callSuperAnimatePreview(PhotoPostActivity_ activity, Bitmap bitmap) {
        activity.superAnimatePreview(bitmap);
    }

    static void callSuperHandleRecordState(PhotoPostActivity_ activity, EventOnRecord event) {
        activity.superHandleRecordState(event);
    }

    static void callSuperFinishPost(PhotoPostActivity_ activity) {
        activity.superFinishPost();
    }

    static void callSuperShrinkProgress(PhotoPostActivity_ activity) {
        activity.superShrinkProgress();
    }

    /**
     * A private wrapper is needed because a super call can only be written inside this class.
     */
    private void superAnimatePreview(Bitmap bitmap) {
        super.animatePreview(bitmap);
    }

    private void superHandleRecordState(EventOnRecord event) {
        super.handleRecordState(event);
    }

    private void superFinishPost() {
        super.finishPost();
    }

    private void superShrinkProgress() {
        super.shrinkProgress();
    }

    /**
     * Entry point for building an Intent that starts this screen.
     */
    public static PhotoPostIntentBuilder intentBuilder(Context context) {
        return new PhotoPostIntentBuilder(context);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this activity's notifier so that registerOnViewChangedListener in init_
		// attaches here. The previous notifier is restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called last, so onViewChanged and initViews run only after initData has loaded the photo
		// history.
		setContentView(R.layout.activity_post);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every content change binds the views and listeners again and reruns initViews.
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API 5 the framework does not route back to onBackPressed, so the first back press,
		// without repeats, calls it directly.
		if ((SdkVersionHelper.getSdkInt() < 5) && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = JJChatApplication_.getInstance();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Runs before any view is bound, so initData must not touch views.
		initData();
	}

	@Override
	public void animatePreview(Bitmap bitmap) {
		// Posted even from the UI thread, so the reveal starts at least 30 ms after the bitmap
		// arrives.
		uiHandler.postDelayed(new AnimatePreviewRunnable(this, bitmap), 30);
	}

	@Override
	public void handleRecordState(EventOnRecord event) {
		// Posting keeps view updates on the UI thread whichever thread the record listener is
		// called on.
		uiHandler.post(new RecordStateRunnable(this, event));
	}

	@Override
	public void sendMediaFile(File file) {
		BackgroundExecutor.execute(new SendMediaTask("", 0, "", file) {
			@Override
			public void execute() {
				try {
					PhotoPostActivity_.super.sendMediaFile(file);
				} catch (Throwable e) {
					// Throwables go to the default uncaught-exception handler instead of staying
					// inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void takePicture() {
		// The superclass takePicture runs on a background thread 600 ms after this call.
		BackgroundExecutor.execute(new TakePictureTask("", 600, "") {
			@Override
			public void execute() {
				try {
					PhotoPostActivity_.super.takePicture();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void finishPost() {
		// Posted, so finishPost runs after the current event even when close() is called on the UI
		// thread.
		uiHandler.post(new FinishPostRunnable(this));
	}

	@Override
	public void shrinkProgress() {
		// Each call schedules exactly one shrink tick, 45 ms later.
		uiHandler.postDelayed(new ShrinkProgressRunnable(this), 45);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		previewSurface = (SurfaceView) hasViews.findViewById(R.id.preview_surface);
		recordButton = hasViews.findViewById(R.id.capture);
		previewContainer = (RelativeLayout) hasViews.findViewById(R.id.preview_container);
		// Same view as recordButton, so the capture element must be an ImageView or this cast
		// fails.
		recordIcon = (ImageView) recordButton;
		bottomBar = hasViews.findViewById(R.id.bottom_bar);
		galleryContainer = (FrameLayout) hasViews.findViewById(R.id.gallery_fragment_container);
		previewImage = (ImageView) hasViews.findViewById(R.id.preview);
		shutterView = hasViews.findViewById(R.id.shutter);
		progressView = hasViews.findViewById(R.id.record_progress);
		View closePreviewView = hasViews.findViewById(R.id.close_preview);
		// The null checks let a layout without these views load with no listener attached.
		if (closePreviewView != null) {
			closePreviewView.setOnClickListener(new ClosePreviewClickListener(this));
		}
		if (recordButton != null) {
			recordButton.setOnClickListener(new CaptureClickListener(this));
			recordButton.setOnLongClickListener(new RecordLongClickListener(this));
			// The touch listener runs before the button's own click and long-click handling and
			// can consume an event.
			recordButton.setOnTouchListener(new RecordTouchListener(this));
		}
		View closeView = hasViews.findViewById(R.id.close);
		if (closeView != null) {
			closeView.setOnClickListener(new CloseClickListener(this));
		}
        // Runs last, after every view field is set, because it reads their layout params.
        initViews();
	}
}
