/*
 * Callbacks for a SlidingButtonView: its menu opening, its menu closing, and the start of a slide.
 */
package cn.seldatix.jjchat.ui.recyleview;

public interface SlidingButtonListener {
	/**
	 * 菜单打开
	 */
    void onMenuOpen(SlidingButtonView view);

    /**
     * 菜单关闭
     */
    void onMenuClose(SlidingButtonView view);

    void onSlideStart(SlidingButtonView view);
}
