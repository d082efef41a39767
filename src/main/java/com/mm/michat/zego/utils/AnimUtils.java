/*
 * Static helpers that build or run Android animations for live-room views. The factories return
 * configured view Animations for the caller to start, and the toggles slide panels sideways with
 * ObjectAnimators. Two animations keep state between calls: the online-box pulse in a static
 * field, which is ended before each new start and by cancelOnLineBoxAnim, and the mic envelope run
 * in a static array, which is cancelled when that method runs again. The red envelope swing stores
 * its animator in a tag on the view instead, so each view has its own and is cancelled through
 * that view.
 */
package com.mm.michat.zego.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.WriteLogFileUtil;

public class AnimUtils {

    /**
     * Holds the one running pulse, so a second box cannot pulse at the same time; it is null when
     * no pulse runs.
     */
    private static ObjectAnimator onLineBoxAnimator;//直播间在线用户盒子动画

    /**
     * The five animators of the current mic envelope run. It is null before the first run and
     * after a run finishes or is replaced.
     */
    private static Animator[] micEnvelopesAnimators;

    /**
     * 获取AlphaAnimation
     */
    public static AlphaAnimation getAlphaAnimation(long time,float form,float to){
        AlphaAnimation animation = new AlphaAnimation(form, to);
        // Without fillAfter the view would jump back to its own alpha once the duration ends.
        animation.setFillAfter(true);
        animation.setDuration(time);

        return animation;
    }

    /**
     * 获取X方向的TranslateAnimation（相对父布局）
     */
    public static TranslateAnimation getXTranslateAnimation(long time, float fromX, float toX){
        // The values are fractions of the parent's size. For example, fromX -1 and toX 0 slide the
        // view in from one parent width to the left. Y stays at 0, and with no fillAfter the view
        // returns to place when the animation ends.
        TranslateAnimation translateAnimation=new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, fromX,
                TranslateAnimation.RELATIVE_TO_PARENT, toX,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        translateAnimation.setDuration(time);

        return translateAnimation;
    }

    /**
     * 获取Y方向的TranslateAnimation（相对父布局）
     */
    public static TranslateAnimation getYTranslateAnimation(long time,float fromY,float toY){
        // Same as the X version but vertical: fromY 1 and toY 0 rise from one parent height below.
        // X stays at 0.
        TranslateAnimation translateAnimation=new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, fromY,
                TranslateAnimation.RELATIVE_TO_PARENT, toY);
        translateAnimation.setDuration(time);

        return translateAnimation;
    }

    /**
     * 快速聊天界面的动画
     */
    public static void toggleQuickHi(Context context,View view,boolean isOpen){
        if (context == null) return;

        int screenwidth = DimenUtil.getScreenWidth(context);
        if(isOpen){
            ObjectAnimator objectAnimator = new ObjectAnimator();
            // Opening slides from 245 dp to the left back to the rest position in 500 ms; at
            // density 3 that is from -735 px to 0. The translation stays set after the animator
            // ends.
            objectAnimator = ObjectAnimator.ofFloat(view,"translationX",new float[]{-(DimenUtil.dp2px(context,245)),0});
            objectAnimator.setDuration(500);
            objectAnimator.start();

        }else{
            ObjectAnimator objectAnimator = new ObjectAnimator();
            // Closing is the reverse and leaves the view shifted 245 dp to the left.
            objectAnimator = ObjectAnimator.ofFloat(view,"translationX",new float[]{0,-(DimenUtil.dp2px(context,245))});
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    /**
     * 右侧面板的水平滑入/滑出动画
     */
    public static void toggleMoreHi(Context context,View view,boolean isOpen){
        if (context == null) return;

        if(isOpen){
            ObjectAnimator objectAnimator = new ObjectAnimator();
            // The same pattern as toggleQuickHi but from the right: the view enters from 60 dp to
            // the right and on closing leaves by 60 dp to the right.
            objectAnimator = ObjectAnimator.ofFloat(view,"translationX",new float[]{DimenUtil.dp2px(context,60),0});
            objectAnimator.setDuration(500);
            objectAnimator.start();

        }else{
            ObjectAnimator objectAnimator = new ObjectAnimator();
            objectAnimator = ObjectAnimator.ofFloat(view,"translationX",new float[]{0,DimenUtil.dp2px(context,60)});
            objectAnimator.setDuration(500);
            objectAnimator.start();
        }
    }

    /**
     * 执行直播间，在线用户盒子缩放动画（无限循环）
     */
    public static void onLineBoxAnim(View view,float rotation1,float rotation2,float rotation3,long duration){
        if(view == null){
            return;
        }

        // Ending the earlier pulse first leaves its view at scale 1, even when it was started for
        // a different view.
        cancelOnLineBoxAnim();
        // Both axes share one keyframe path, so the box scales evenly. For example, with rotation1
        // 1.1, rotation2 0.9 and duration 2000, the scale is 1.1 at 500 ms, 0.9 from 1000 to 1500
        // ms and 1 again at 2000 ms, so repeats join without a jump.
        onLineBoxAnimator = ObjectAnimator.ofPropertyValuesHolder( view,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.25f, rotation1),
                        Keyframe.ofFloat(0.5f,rotation2),
                        Keyframe.ofFloat(0.75f, rotation2),
                        Keyframe.ofFloat(1.0f, 1.0f)),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.25f, rotation1),
                        Keyframe.ofFloat(0.5f,rotation2),
                        Keyframe.ofFloat(0.75f, rotation2),
                        Keyframe.ofFloat(1.0f, 1.0f))

        );
        // The pulse loops until cancelOnLineBoxAnim runs or this method is called again.
        onLineBoxAnimator.setRepeatCount(ValueAnimator.INFINITE);
        onLineBoxAnimator.setDuration(duration);
        onLineBoxAnimator.start();
    }

    /**
     * 停止在线用户盒子动画
     */
    public static void cancelOnLineBoxAnim(){
        if(onLineBoxAnimator != null){
            // end() jumps to the last keyframe, scale 1. Clearing the field makes a repeated
            // cancel do nothing.
            onLineBoxAnimator.end();
            onLineBoxAnimator = null;
        }
    }

    /**
     * 执行直播间红包左右摇摆旋转动画（无限循环）
     */
    public static void onRedEnvelopesAnim(View view,float rotation,long duration){
        if(view == null){
            return;
        }

        // The animator is kept on the view: the next call for the same view and
        // cancelRedEnvelopesAnim end it, and it pauses while the view is off the window, e.g. once
        // the screen is left, and goes on when the view is back.
        if (view.getTag(R.id.tag_red_envelopes_anim) == null) {
            // The listener is added only when the tag is still empty, that is on the first call
            // for this view, so each view gets one listener. It reads the tag at each event, so it
            // always acts on the latest animator.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ((Animator) v.getTag(R.id.tag_red_envelopes_anim)).resume();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ((Animator) v.getTag(R.id.tag_red_envelopes_anim)).pause();
                }
            });
        }
        // Ends the earlier swing on this view before the tag is replaced by the new one.
        cancelRedEnvelopesAnim(view);
        // Swings between -rotation and +rotation every tenth and returns to 0, so repeats join
        // smoothly. cancelOnLineBoxAnim does not stop it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder( view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(0.1f, -rotation),
                        Keyframe.ofFloat(0.2f, rotation),
                        Keyframe.ofFloat(0.3f, -rotation),
                        Keyframe.ofFloat(0.4f, rotation),
                        Keyframe.ofFloat(0.5f, -rotation),
                        Keyframe.ofFloat(0.6f, rotation),
                        Keyframe.ofFloat(0.7f, -rotation),
                        Keyframe.ofFloat(0.8f, rotation),
                        Keyframe.ofFloat(0.9f, -rotation),
                        Keyframe.ofFloat(1f, 0.0f)
                )
        );

        // The duration covers one full cycle. With duration 1000 the view reaches an extreme every
        // 100 ms and makes five left-right swings before it passes 0.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(duration);
        // The tag is set before start so that the cancel method and the attach listener can find
        // this animator.
        view.setTag(R.id.tag_red_envelopes_anim, objectAnimator);
        objectAnimator.start();
    }

    /**
     * 停止红包摇摆动画，红包回正
     */
    public static void cancelRedEnvelopesAnim(View view){
        // The view must not be null here. The tag stays set after end(), so a later call for this
        // view skips adding another listener.
        Object animator = view.getTag(R.id.tag_red_envelopes_anim);
        if(animator != null){
            // end() jumps to the final keyframe, leaving the view at rotation 0.
            ((Animator) animator).end();
        }
    }

    /**
     * Runs one mic red-envelope sequence. rotateView spins while micLightView waits. After 1500 ms
     * the light shrinks and flies from the start point to the end point in 500 ms, while the red
     * background fades in, micView slides into place and button rises. When the flight ends, the
     * container is hidden.
     */
    public static void onMicEnvelopesLightAnim(final FrameLayout fl_mic_red, final View rotateView , final View micLightView, final int[] startLocationOnScreen, final int[] endLocationOnScreen, final RelativeLayout rl_mic_red, final ImageView micView, final RoundButton button){
        // If any view is null, the method returns without changing anything. The location arrays
        // are not checked here, but an error from them is caught and logged below.
        if(fl_mic_red == null || rotateView == null || micLightView == null || rl_mic_red == null || micView == null || button == null) return;
        try {
            if (micEnvelopesAnimators != null) {
                for (Animator animator : micEnvelopesAnimators) {
                    // Listeners are removed before cancel() because cancel fires onAnimationEnd.
                    // The old end listener would otherwise hide fl_mic_red and clear the array of
                    // the new run.
                    animator.removeAllListeners();
                    animator.cancel();
                }
                micEnvelopesAnimators = null;
            }
            // clearAnimation stops only view Animations; the ObjectAnimators of an earlier call are
            // cancelled above.
            fl_mic_red.clearAnimation();
            micLightView.clearAnimation();
            rl_mic_red.clearAnimation();
            micView.clearAnimation();
            button.clearAnimation();

            fl_mic_red.setVisibility(View.VISIBLE);
            // A finished run leaves the light at scale 0, alpha 0 and moved to the end point, so
            // these resets make each run start from the start point.
            micLightView.setAlpha(1.0f);
            micLightView.setTranslationX(0.0f);
            micLightView.setTranslationY(0.0f);
            KLog.e("???","testdsd");
            micLightView.setScaleX(1.0f);
            micLightView.setScaleY(1.0f);
            micLightView.setVisibility(View.VISIBLE);

            // The spin is set to one turn in 10 s, but the flight ends it after 1.5 s, about 54
            // degrees in. Its alpha keyframes begin at 0.5, so the first half moves from the
            // view's current alpha toward 1, and the second half fades to 0.
            final ObjectAnimator lightObjectAnimator = ObjectAnimator.ofPropertyValuesHolder( rotateView,
                    PropertyValuesHolder.ofKeyframe(View.ROTATION,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(1f, 360.0f)
                    ),
                    PropertyValuesHolder.ofKeyframe(View.ALPHA,
                            Keyframe.ofFloat(0.5f, 1.0f),
                            Keyframe.ofFloat(1f, 0.0f)
                    )
            );

            lightObjectAnimator.setInterpolator(new LinearInterpolator());
            lightObjectAnimator.setDuration(10000);
            lightObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            lightObjectAnimator.start();

            // Shrinks from full size to 0 in equal linear steps over the flight; it reaches scale
            // 0.5 halfway through.
            final PropertyValuesHolder animX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                    Keyframe.ofFloat(0.0f, 1.0f),
                    Keyframe.ofFloat(0.2f, 0.8f),
                    Keyframe.ofFloat(0.4f, 0.6f),
                    Keyframe.ofFloat(0.6f, 0.4f),
                    Keyframe.ofFloat(0.8f, 0.2f),
                    Keyframe.ofFloat(1.0f, 0.0f)
            );
            final PropertyValuesHolder animY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                    Keyframe.ofFloat(0.0f, 1.0f),
                    Keyframe.ofFloat(0.2f, 0.8f),
                    Keyframe.ofFloat(0.4f, 0.6f),
                    Keyframe.ofFloat(0.6f, 0.4f),
                    Keyframe.ofFloat(0.8f, 0.2f),
                    Keyframe.ofFloat(1.0f, 0.0f)
            );

            // f is one fifth of the horizontal distance, and integer division cuts off the
            // remainder. For example, start x 100 and end x 620 give f 104 and steps 0, 104, ...,
            // 520. A distance of 523 also gives f 104, so the light stops 3 px short.
            int f = (endLocationOnScreen[0]-startLocationOnScreen[0])/5;
            final PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                    Keyframe.ofFloat(0.0f, 0),
                    Keyframe.ofFloat(0.2f, f),
                    Keyframe.ofFloat(0.4f, f*2),
                    Keyframe.ofFloat(0.6f, f*3),
                    Keyframe.ofFloat(0.8f, f*4),
                    Keyframe.ofFloat(1.0f, f*5)
            );

            // Same stepping for the vertical distance, from the second element of each location
            // array.
            int f2=(endLocationOnScreen[1]-startLocationOnScreen[1])/5;
            final PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                    Keyframe.ofFloat(0.0f,0),
                    Keyframe.ofFloat(0.2f,f2),
                    Keyframe.ofFloat(0.4f,f2*2),
                    Keyframe.ofFloat(0.6f,f2*3),
                    Keyframe.ofFloat(0.8f,f2*4),
                    Keyframe.ofFloat(1.0f,f2*5)
            );

            // The first keyframe is at 0.3, so for the first 30% (150 ms) the light stays at the
            // alpha it started with, set to 1 above. It then falls through 0.7, 0.4 and 0.2 to 0.
            final PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                    Keyframe.ofFloat(0.3f,1.0f),
                    Keyframe.ofFloat(0.5f,0.7f),
                    Keyframe.ofFloat(0.7f,0.4f),
                    Keyframe.ofFloat(0.9f,0.2f),
                    Keyframe.ofFloat(1.0f,0.0f)
            );

            // Fades the red background from 0 to 1 in 500 ms. The listener below makes it visible
            // at the start, so the fade can be seen.
            final ObjectAnimator redBgObjectAnimator = ObjectAnimator.ofPropertyValuesHolder( rl_mic_red,
                    PropertyValuesHolder.ofKeyframe(View.ALPHA,
                            Keyframe.ofFloat(0.0f, 0.0f),
                            Keyframe.ofFloat(1f, 1f)
                    )
            );

            redBgObjectAnimator.setInterpolator(new LinearInterpolator());
            redBgObjectAnimator.setDuration(500);
            redBgObjectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    rl_mic_red.setVisibility(View.VISIBLE);
                }
            });

            // micView moves in from 40 dp to the left and 40 dp down to 1 dp to the left and 8 dp
            // down. Halfway, at 250 ms, it is at x -20 dp and y 25 dp, between the 0.2 and 0.8
            // keyframes.
            final ObjectAnimator micRedObjectAnimator = ObjectAnimator.ofPropertyValuesHolder( micView,
                    PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                            Keyframe.ofFloat(0.0f, -DimenUtil.dp2px(micView.getContext(),40)),
                            Keyframe.ofFloat(0.2f, -DimenUtil.dp2px(micView.getContext(),32)),
                            Keyframe.ofFloat(0.8f, -DimenUtil.dp2px(micView.getContext(),8)),
                            Keyframe.ofFloat(1f, -DimenUtil.dp2px(micView.getContext(),1))
                    ),PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                            Keyframe.ofFloat(0.0f, DimenUtil.dp2px(micView.getContext(),40)),
                            Keyframe.ofFloat(0.2f, DimenUtil.dp2px(micView.getContext(),34)),
                            Keyframe.ofFloat(0.8f, DimenUtil.dp2px(micView.getContext(),16)),
                            Keyframe.ofFloat(1f, DimenUtil.dp2px(micView.getContext(),8))
                    )
            );

            micRedObjectAnimator.setInterpolator(new LinearInterpolator());
            micRedObjectAnimator.setDuration(500);

            // Raises the countdown button from 15 dp below its place to its place, as
            // dealRedCountDownView does when isIn is true.
            final ObjectAnimator micTimeRedObjectAnimator = ObjectAnimator.ofPropertyValuesHolder( button,
                    PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                            Keyframe.ofFloat(0.0f, DimenUtil.dp2px(button.getContext(),15)),
                            Keyframe.ofFloat(1f, 0f)
                    )
            );

            micTimeRedObjectAnimator.setInterpolator(new LinearInterpolator());
            micTimeRedObjectAnimator.setDuration(500);

            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder( micLightView,
                    animX,
                    animY,
                    translateX,
                    translateY,
                    alpha
            );
            objectAnimator.setInterpolator(new LinearInterpolator());
            // The delay gives the spin 1.5 s on screen before the flight and the entrance
            // animations begin.
            objectAnimator.setStartDelay(1500);
            objectAnimator.setDuration(500);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Ending the spin jumps rotateView to its final values, rotation 360 and alpha
                    // 0, which hides it. The three 500 ms entrances then run alongside the flight.
                    lightObjectAnimator.end();
                    redBgObjectAnimator.start();
                    micRedObjectAnimator.start();
                    micTimeRedObjectAnimator.start();
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only the container is hidden. rl_mic_red, micView and button keep their
                    // final states. Clearing the array stops the next call from cancelling
                    // finished animators.
                    fl_mic_red.setVisibility(View.GONE);
                    micEnvelopesAnimators = null;
                }
            });
            // The array is filled before start, so a call during the 1500 ms delay can cancel
            // every part of this run.
            micEnvelopesAnimators = new Animator[]{lightObjectAnimator, redBgObjectAnimator, micRedObjectAnimator, micTimeRedObjectAnimator, objectAnimator};
            objectAnimator.start();
        }catch (Exception e){
            // The exception is logged and not rethrown, so animators started before the failure
            // keep running.
            WriteLogFileUtil.writeMessageLogToSD("相亲接口","展示上麦红包动画报错:"+e.getMessage());
        }
    }

    /**
     * When isIn is true, the button slides up from 15 dp below into place. Otherwise it slides 15
     * dp down and stays there after the 500 ms.
     */
    public static void dealRedCountDownView(RoundButton roundButton,boolean isIn) {
        roundButton.clearAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder( roundButton,
                (isIn) ? PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                        Keyframe.ofFloat(0.0f, DimenUtil.dp2px(roundButton.getContext(),15)),
                        Keyframe.ofFloat(1f, 0f)
                ) : PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                        Keyframe.ofFloat(0.0f, 0f),
                        Keyframe.ofFloat(1f, DimenUtil.dp2px(roundButton.getContext(),15))
                )
        );

        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }



}
