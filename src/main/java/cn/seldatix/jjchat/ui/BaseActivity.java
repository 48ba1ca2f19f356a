/*
 * Common base for the app's fragment activities. It tracks one current fragment while swapping
 * fragments into a container. It sends every finish through closeActivity, so a close transition
 * and an EventBus notice follow. It also reports pause and resume to Umeng analytics.
 */
package cn.seldatix.jjchat.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.seldatix.jjchat.event.EventActivityClosed;
import cn.seldatix.jjchat.util.ActivityUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends FragmentActivity {
   /**
    * Root fragment in the activity. It is updated in both
    * {@link #replaceFragment} and {@link #switchFragment}.
    */
   public BaseFragment currentFragment;

   public void replaceFragment(int containerId, boolean checkInHierarchy, BaseFragment targetFragment) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      // The target is recorded as current before the commit, so a later switchFragment hides this
      // fragment.
      currentFragment = targetFragment;
      fragmentTransaction.replace(containerId, targetFragment).commit();
   }

   protected void switchFragment(int containerId, boolean checkInHierarchy, BaseFragment targetFragment, int animationRes, int animationSubRes) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      if (!ObjectUtils.isEmpty(targetFragment))
         Logger.e("target fragment tag:%s", targetFragment.tag);
      // Custom animations apply only when both resources are non-zero; switchFragmentNoAnim passes
      // 0, 0 to skip them.
      if (animationRes != 0 && animationSubRes != 0) {
         fragmentTransaction.setCustomAnimations(animationRes, animationSubRes);
      }

      // Switching to the fragment that is already current only shows it again. Otherwise the old
      // fragment is hidden, not removed, so it keeps its state for a later switch back.
      if(currentFragment != null && currentFragment == targetFragment){
         fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
      }else {
         if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
         }
         // With checkInHierarchy true the fragment is only shown, so it must already be in the
         // fragment manager; with false it is first added under its tag.
         if (!checkInHierarchy) {
            fragmentTransaction.add(containerId, targetFragment, targetFragment.tag);
         }
         currentFragment = targetFragment;
         fragmentTransaction.show(targetFragment).commitAllowingStateLoss();
      }
   }

   protected void switchFragmentNoAnim(int containerId, boolean checkInHierarchy, BaseFragment targetFragment) {
      switchFragment(containerId, checkInHierarchy, targetFragment, 0, 0);
   }

   @Override
   public void finish() {
      closeActivity(true);
   }

   /**
    * super.finish runs first. With applyTransition the close transition follows, and in both cases
    * EventActivityClosed is posted with the runtime class's simple name, which for a subclass
    * instance is the subclass's name.
    */
   public void closeActivity(boolean applyTransition) {
      super.finish();
      if (applyTransition)
         ActivityUtils.applyCloseTransition(this);
      EventBus.getDefault().post(new EventActivityClosed(getClass().getSimpleName()));
   }

   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.onPause(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.onResume(this);
   }
}
