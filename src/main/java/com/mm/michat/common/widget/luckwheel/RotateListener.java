/*
 * Callbacks for a spinning wheel: before it starts, on each animator frame, and at the end with
 * position and text, plus a rotating flag.
 */
package com.mm.michat.common.widget.luckwheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
	void rotating(ValueAnimator valueAnimator);  //转之中执行的动作
	
    void rotateBefore(ImageView goImg);   //转之前执行的动作
	
	void rotateEnd(int position, String des); //转之后执行的动作
	
	boolean getRotating();       //是否正在旋转
	
	void setRotating(boolean mRotating);      //设置当前滚动状态
}
