/*
 * Custom ConstraintLayout that inflates one tag-cloud item holding a circular head image, a hint
 * background and a hint text. setImageresour fills the views and starts the shared fade on each of
 * them. setScale then shows the hint pair only while the scale passed in exceeds 1.85. The same
 * fade animator is run directly on the hint views and handed to Glide, so the head image fades in
 * once it has loaded.
 */
package com.mm.michat.widget.tagcloudlib.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;

public class MatchView2 extends ConstraintLayout {

    private String imagehead;
    private String hintstr;
    private int position;
    private CircleImageView ivhead;
    private ImageView ivhint;
    private TextView tvhint;
    private float scale;
    /**
     * The alpha is reset to 0 first, so each call restarts a 1500 ms fade-in from fully
     * transparent to opaque.
     */
    ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            // here, we just use the entire view for the fade animation
            view.setAlpha(0f);

            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(1500);
            fadeAnim.start();
        }
    };

    public MatchView2(Context context) {
        super(context);
        init(context);
    }


    public MatchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    private void init(Context context) {
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the inflated children; every constructor calls this, so the three view fields are
        // set before any setter runs.
        View view = LayoutInflater.from(context).inflate(R.layout.item_matchplanet, this, true);
        ivhead = (CircleImageView) view.findViewById(R.id.headimg);
        ivhint = (ImageView) view.findViewById(R.id.ivhintbg);
        tvhint = (TextView) view.findViewById(R.id.tvhintcontent);

    }

    /**
     * The threshold is exclusive: 2.0 shows the hint, while 1.85 or 1.5 hides it. INVISIBLE keeps
     * the hint's layout space, so the item does not resize when the hint toggles.
     */
    public void setScale(float scale) {
        this.scale = scale;
        if (scale > 1.85) {
            ivhint.setVisibility(VISIBLE);
            tvhint.setVisibility(VISIBLE);
        }else {
            ivhint.setVisibility(INVISIBLE);
            tvhint.setVisibility(INVISIBLE);
        }
    }

    public void setImageresour(String imagehead, String hintstr, int position) {
        this.imagehead = imagehead;
        this.hintstr = hintstr;
        this.position = position;
        // A null or empty hint falls back to fixed default text. Both branches restart the fade on
        // the text and its background.
        if (!TextUtils.isEmpty(hintstr)) {
            tvhint.setText(hintstr);
            animationObject.animate(tvhint);
            animationObject.animate(ivhint);
        } else {
            tvhint.setText("小哥哥，来一起聊聊天吧");
            animationObject.animate(tvhint);
            animationObject.animate(ivhint);
        }
        // An empty URL sets the default drawable directly, without a fade. Otherwise Glide loads
        // at high priority, caches the transformed result on disk and shows the same default
        // drawable on error.
        if (!TextUtils.isEmpty(imagehead)) {
            Glide.with(ivhead.getContext()).load(imagehead).animate(animationObject).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).error(R.drawable.head_default).into(ivhead);
        } else {
            ivhead.setImageResource(R.drawable.head_default);
        }

    }

}
