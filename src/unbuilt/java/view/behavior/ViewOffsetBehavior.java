/*
 * Gives a CoordinatorLayout child its layout and then keeps it at an offset from its laid-out
 * position. After layoutChild runs, a ViewOffsetHelper bound to the child records the new top and
 * left, and the view is shifted by the difference between its current offset and the wanted
 * offset.
 */
package view.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import coordinator.Behavior;

import java.util.WeakHashMap;

import offset.ViewOffsetHelper;

import viewcompat.ViewRegistry;

public abstract class ViewOffsetBehavior extends Behavior {
    public ViewOffsetHelper viewOffsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout,
                                 View child, int layoutDirection) {
        // 先执行布局操作，子类可以重写
        layoutChild(coordinatorLayout, child, layoutDirection);

        // 初始化 ViewOffsetHelper（如果尚未存在）
        if (this.viewOffsetHelper == null) {
            // Created once, for the first child laid out, and reused on every later layout pass.
            this.viewOffsetHelper = new ViewOffsetHelper(child);
        }

        // 执行偏移操作
        ViewOffsetHelper helper = this.viewOffsetHelper;
        View view = (View) helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();

        int offsetY = 0; // 定义垂直偏移量
        int offsetX = 0; // 定义水平偏移量

        View dependentView = (View) helper.view;

        // 计算当前位置与期望位置之间的差值，也就是需要应用的 Delta
        int targetVerticalOffset = offsetY - (dependentView.getTop() - helper.layoutTop);
        int targetHorizontalOffset = offsetX - (dependentView.getLeft() - helper.layoutLeft);

        WeakHashMap viewMap = ViewRegistry.viewMap;
        dependentView.offsetTopAndBottom(targetVerticalOffset);
        dependentView.offsetLeftAndRight(targetHorizontalOffset);

        return true;
    }

    // 默认布局方法，可以被子类重写
    public void layoutChild(CoordinatorLayout coordinatorLayout, View child, int layoutDirection) {
        coordinatorLayout.onLayoutChild(child, layoutDirection);
    }
}
