package cn.seldatix.jjchat.ui;

import android.support.v4.app.Fragment;

import com.f.a.b_2;

public class BaseFragment extends Fragment {
   /**
    * Defaults to the simple class name and is the key passed to the pause and resume hooks.
    */
   public  String tag = getClass().getSimpleName();

   @Override
   public void onPause() {
      super.onPause();
      b_2.b(tag);
   }

   @Override
   public void onResume() {
      super.onResume();
      b_2.a(tag);
   }
}
