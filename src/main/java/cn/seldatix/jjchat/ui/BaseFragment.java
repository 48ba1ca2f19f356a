/*
 * Fragment base that reports each page start and end to Umeng analytics under its tag, the class's
 * simple name unless a caller reassigns it.
 */
package cn.seldatix.jjchat.ui;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
   public  String tag = getClass().getSimpleName();

   @Override
   public void onPause() {
      super.onPause();
      MobclickAgent.onPageEnd(tag);
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onPageStart(tag);
   }
}
