/*
 * Supplies fragment transition animations chosen by two numbers: a style shared by the whole class
 * and a direction read from each fragment's arguments bundle. onCreateAnimation picks a factory
 * pairing for the style. It passes the direction (1 to 4), the enter flag and the value 500 to
 * that factory, and returns the result to the fragment manager. A style or direction outside the
 * handled values returns null.
 */
package cn.seldatix.jjchat.ui;

import android.view.animation.Animation;

import cn.seldatix.jjchat.animation.FadeAnimationFactory;
import cn.seldatix.jjchat.animation.PushAnimationFactory;
import cn.seldatix.jjchat.animation.SlideAnimationFactory;
import cn.seldatix.jjchat.animation.SlideOutAnimationFactory;
import cn.seldatix.jjchat.animation.ZoomAnimationFactory;

public class AnimationEnabledFragment extends BaseFragment {
   // selects which transition set onCreateAnimation uses
   private static int animationStyle = 3;

   /**
    * Precondition: in styles 1 to 9 getArguments() is read, and for a fragment created without
    * arguments it returns null, so getInt would throw. A missing "direction" key reads as 0 and
    * falls through to the default branch.
    */
   @Override
   public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
      Animation animation = null;
      // The outer switch picks the factory pairing, and every branch then runs the same direction
      // switch.
      switch (animationStyle) {
         case 1:
            // Each inner switch passes direction 1 to 4 straight through as the factory's first
            // argument; the four cases differ only in that number.
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = SlideAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = SlideAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = SlideAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = SlideAnimationFactory.create(4, enter, 500);
                  break;
               // Directions outside 1 to 4, including 0 from a missing key, leave animation null.
               default:
                  break;
            }
            break;
         case 2:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = SlideOutAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = SlideOutAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = SlideOutAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = SlideOutAnimationFactory.create(4, enter, 500);
                  break;
               default:
                  break;
            }
            break;
         // The style in use: FadeAnimationFactory for both the entering and the leaving fragment,
         // with the same direction.
         case 3:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = FadeAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = FadeAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = FadeAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = FadeAnimationFactory.create(4, enter, 500);
                  break;
               default:
                  break;
            }
            break;
         case 4:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = ZoomAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = ZoomAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = ZoomAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = ZoomAnimationFactory.create(4, enter, 500);
                  break;
               default:
                  break;
            }
            break;
         case 5:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = PushAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = PushAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = PushAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = PushAnimationFactory.create(4, enter, 500);
                  break;
               default:
                  break;
            }
            break;
         // Style 6 mixes factories. An entering fragment uses SlideAnimationFactory faded from 0.3
         // to 1, and a leaving one uses SlideOutAnimationFactory faded from 1 to 0.3.
         case 6:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = enter ? SlideAnimationFactory.create(1, enter, 500).fade(.3f, 1f) : SlideOutAnimationFactory.create(1, enter, 500).fade(1f, .3f);
                  break;
               case 2:
                  animation = enter ? SlideAnimationFactory.create(2, enter, 500).fade(.3f, 1f) : SlideOutAnimationFactory.create(2, enter, 500).fade(1f, .3f);
                  break;
               case 3:
                  animation = enter ? SlideAnimationFactory.create(3, enter, 500).fade(.3f, 1f) : SlideOutAnimationFactory.create(3, enter, 500).fade(1f, .3f);
                  break;
               case 4:
                  animation = enter ? SlideAnimationFactory.create(4, enter, 500).fade(.3f, 1f) : SlideOutAnimationFactory.create(4, enter, 500).fade(1f, .3f);
                  break;
               default:
                  break;
            }
            break;
         // Style 7 swaps the two factories of style 6 and keeps the same fade ranges: the
         // slide-out factory on enter, the slide factory on exit.
         case 7:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = enter ? SlideOutAnimationFactory.create(1, enter, 500).fade(.3f, 1f) : SlideAnimationFactory.create(1, enter, 500).fade(1f, .3f);
                  break;
               case 2:
                  animation = enter ? SlideOutAnimationFactory.create(2, enter, 500).fade(.3f, 1f) : SlideAnimationFactory.create(2, enter, 500).fade(1f, .3f);
                  break;
               case 3:
                  animation = enter ? SlideOutAnimationFactory.create(3, enter, 500).fade(.3f, 1f) : SlideAnimationFactory.create(3, enter, 500).fade(1f, .3f);
                  break;
               case 4:
                  animation = enter ? SlideOutAnimationFactory.create(4, enter, 500).fade(.3f, 1f) : SlideAnimationFactory.create(4, enter, 500).fade(1f, .3f);
                  break;
               default:
                  break;
            }
            break;

         // Style 8 uses the slide factory on enter and the zoom factory on exit, with no fade
         // added.
         case 8:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = enter ? SlideAnimationFactory.create(1, enter, 500) : ZoomAnimationFactory.create(1, enter, 500);
                  break;
               case 2:
                  animation = enter ? SlideAnimationFactory.create(2, enter, 500) : ZoomAnimationFactory.create(2, enter, 500);
                  break;
               case 3:
                  animation = enter ? SlideAnimationFactory.create(3, enter, 500) : ZoomAnimationFactory.create(3, enter, 500);
                  break;
               case 4:
                  animation = enter ? SlideAnimationFactory.create(4, enter, 500) : ZoomAnimationFactory.create(4, enter, 500);
                  break;
               default:
                  break;
            }
            break;
         // Style 9 uses zoom on enter; on exit it uses the slide factory plus a fade from 1 to
         // 0.3.
         case 9:
            switch (getArguments().getInt("direction")) {
               case 1:
                  animation = enter ? ZoomAnimationFactory.create(1, enter, 500) : SlideAnimationFactory.create(1, enter, 500).fade(1f, .3f);
                  break;
               case 2:
                  animation = enter ? ZoomAnimationFactory.create(2, enter, 500) : SlideAnimationFactory.create(2, enter, 500).fade(1f, .3f);
                  break;
               case 3:
                  animation = enter ? ZoomAnimationFactory.create(3, enter, 500) : SlideAnimationFactory.create(3, enter, 500).fade(1f, .3f);
                  break;
               case 4:
                  animation = enter ? ZoomAnimationFactory.create(4, enter, 500) : SlideAnimationFactory.create(4, enter, 500).fade(1f, .3f);
                  break;
               default:
                  break;
            }
            break;

      }
      // Null here means no branch matched, for example style 3 with direction 0.
      return animation;
   }
}
