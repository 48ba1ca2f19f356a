// Small replacement of the Android support library for this build: the fragment manager of a FragmentActivity (transactions, lifecycle, views in their containers).
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Fragments that are added, in the order they were added. */
    private final List<Fragment> added = new ArrayList<>();
    /** Every fragment this manager holds that is not destroyed (added ones and detached ones). */
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int curState = Fragment.INITIALIZING;
    boolean stateSaved;
    private boolean executing;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Looks among the added fragments first, then among the detached ones. */
    public Fragment findFragmentByTag(String tag) {
        if (tag != null) {
            for (int i = added.size() - 1; i >= 0; i--) {
                if (tag.equals(added.get(i).tag)) {
                    return added.get(i);
                }
            }
            for (int i = active.size() - 1; i >= 0; i--) {
                if (tag.equals(active.get(i).tag)) {
                    return active.get(i);
                }
            }
        }
        return null;
    }

    void enqueue(FragmentTransaction transaction, boolean allowStateLoss) {
        if (!allowStateLoss && stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        pending.add(transaction);
        if (pending.size() == 1) {
            handler.post(execPending);
        }
    }

    /** Runs the committed transactions now, in commit order. */
    public boolean executePendingTransactions() {
        // A nested call just returns false, and no thread check is made, unlike the support
        // library, which throws IllegalStateException on recursive entry or off the main thread.
        if (executing) {
            return false;
        }
        handler.removeCallbacks(execPending);
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                FragmentTransaction transaction = pending.remove(0);
                for (FragmentTransaction.Op op : transaction.ops) {
                    run(op);
                }
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    private void run(FragmentTransaction.Op op) {
        Fragment f = op.fragment;
        switch (op.cmd) {
            case FragmentTransaction.OP_REPLACE:
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == op.containerId && old != f) {
                        old.nextAnim = op.exitAnim;
                        removeFragment(old);
                    }
                }
                // fall through: the new one is added like OP_ADD
            case FragmentTransaction.OP_ADD:
                if (op.tag != null) {
                    f.tag = op.tag;
                }
                f.containerId = op.containerId;
                f.nextAnim = op.enterAnim;
                if (!added.contains(f)) {
                    added.add(f);
                }
                if (!active.contains(f)) {
                    active.add(f);
                }
                f.fragmentManager = this;
                f.added = true;
                f.removing = false;
                f.detached = false;
                moveToState(f, curState);
                break;
            case FragmentTransaction.OP_REMOVE:
                f.nextAnim = op.exitAnim;
                removeFragment(f);
                break;
            case FragmentTransaction.OP_HIDE:
                f.nextAnim = op.exitAnim;
                if (!f.hidden) {
                    f.hidden = true;
                    if (f.view != null) {
                        startAnimation(f, false);
                        f.view.setVisibility(View.GONE);
                    }
                    f.onHiddenChanged(true);
                }
                break;
            case FragmentTransaction.OP_SHOW:
                f.nextAnim = op.enterAnim;
                if (f.hidden) {
                    f.hidden = false;
                    if (f.view != null) {
                        startAnimation(f, true);
                        f.view.setVisibility(View.VISIBLE);
                    }
                    f.onHiddenChanged(false);
                }
                break;
            case FragmentTransaction.OP_DETACH:
                f.nextAnim = op.exitAnim;
                if (!f.detached) {
                    f.detached = true;
                    added.remove(f);
                    f.added = false;
                    moveToState(f, Fragment.CREATED);
                }
                break;
        }
    }

    private void removeFragment(Fragment f) {
        added.remove(f);
        f.added = false;
        f.removing = true;
        moveToState(f, Fragment.INITIALIZING);
    }

    /** Called by the activity at each step of its own lifecycle. */
    void dispatchState(int state) {
        curState = state;
        for (Fragment f : new ArrayList<>(active)) {
            moveToState(f, state);
        }
    }

    void dispatchSaveInstanceState(android.os.Bundle outState) {
        stateSaved = true;
        for (Fragment f : new ArrayList<>(active)) {
            if (f.state > Fragment.INITIALIZING) {
                // All fragments write into the activity's single outState, unlike the support
                // library, which gives each fragment its own Bundle.
                f.onSaveInstanceState(outState);
            }
        }
    }


    private void moveToState(Fragment f, int newState) {
        // A fragment that is not added (detached) keeps at most its created state, without a view.
        if (!f.added && newState > Fragment.CREATED) {
            newState = Fragment.CREATED;
        }
        while (f.state < newState) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.activity = activity;
                    f.fragmentManager = this;
                    // No onAttach call comes first, unlike the support library. The saved state
                    // passed here and to the later callbacks is always null, so fragments never
                    // get back what they saved.
                    f.onCreate(null);
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    f.state = Fragment.RESUMED;
                    break;
            }
        }
        while (f.state > newState) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.state = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    destroyView(f);
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.state = Fragment.INITIALIZING;
                    active.remove(f);
                    // No onDetach follows onDestroy here, unlike the support library.
                    f.activity = null;
                    f.fragmentManager = null;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            container = (ViewGroup) activity.findViewById(f.containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " for fragment " + f);
            }
        }
        f.container = container;
        f.view = f.onCreateView(LayoutInflater.from(activity), container, null);
        if (f.view != null) {
            if (container != null) {
                startAnimation(f, true);
                container.addView(f.view);
            }
            if (f.hidden) {
                f.view.setVisibility(View.GONE);
            }
            f.onViewCreated(f.view, null);
        }
    }

    private void destroyView(Fragment f) {
        f.onDestroyView();
        if (f.view != null && f.container != null) {
            // A view leaving with an animation is kept drawn by its container until it ends.
            if (curState > Fragment.INITIALIZING) {
                startAnimation(f, false);
            }
            f.container.removeView(f.view);
        }
        f.container = null;
        f.view = null;
    }

    /** The fragment's own animation first, else the transaction's custom one, else none. */
    private void startAnimation(Fragment f, boolean enter) {
        Animation animation = f.onCreateAnimation(0, enter, f.nextAnim);
        if (animation == null && f.nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(activity, f.nextAnim);
        }
        f.nextAnim = 0;
        if (animation != null) {
            f.view.startAnimation(animation);
        }
    }
}
