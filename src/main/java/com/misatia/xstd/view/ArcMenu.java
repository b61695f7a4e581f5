/*
 * Places children on a quarter circle. Child 0 toggles the rest, which are positioned once after
 * inflation and stay hidden until opened. Clicking an item closes the menu and then reports that
 * item's child index, counting from 1, to the listener.
 */
package com.misatia.xstd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// 弧形菜单：第一个子View是菜单按钮，点击展开/收起其余菜单项，它们排在以它为圆心的四分之一圆弧上
public class ArcMenu extends FrameLayout {
    public interface OnMenuItemClickListener {
        void onClick(View item, int position);
    }

    private OnMenuItemClickListener listener;
    /**
     * Starts false, matching the items hidden in onFinishInflate.
     */
    private boolean open;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelect(int position) {
        // Selects only the child at position; 0 or an index past the end deselects every item.
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(v -> toggle());
        // 180 dp converted to pixels, e.g. 540 px at density 3.
        float radius = getResources().getDisplayMetrics().density * 180;
        for (int i = 1; i < getChildCount(); i++) {
            int position = i;
            // Angles step evenly from 0 to a right angle: with 7 children the six items sit at 0°,
            // 18°, 36°, 54°, 72° and 90°.
            double angle = Math.PI / 2 * (i - 1) / (getChildCount() - 2);
            View item = getChildAt(i);
            // Negative offsets move items left and up from the button, so the first item lies
            // straight left and the last straight up.
            item.setTranslationX((float) (-radius * Math.cos(angle)));
            item.setTranslationY((float) (-radius * Math.sin(angle)));
            item.setVisibility(GONE);
            item.setOnClickListener(v -> {
                toggle();
                if (listener != null) listener.onClick(v, position);
            });
        }
    }

    private void toggle() {
        open = !open;
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(open ? VISIBLE : GONE);
    }
}
